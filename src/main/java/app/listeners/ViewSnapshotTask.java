/*
 * Wraps another Runnable so that the target's fields are filled from its live view just before
 * that Runnable runs.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import snap.up.meetings.HomeActivity;

/**
 * Readies a view target: its screen bounds, and a snapshot of the view as its icon. Then the task
 * runs.
 */
public class ViewSnapshotTask implements Runnable {

    public final HomeActivity.ViewTapTarget target;
    public final Runnable task;

    public ViewSnapshotTask(HomeActivity.ViewTapTarget target, Runnable task) {
        this.target = target;
        this.task = task;
    }

    @Override
    public void run() {
        View view = target.targetView;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Bounds are in screen coordinates and are recomputed on every run: a 100 x 40 view at
        // (10, 20) gives (10, 20, 110, 60).
        target.bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // A view that is not laid out yet has no size to draw, so it gets no icon.
        if (target.icon == null && view.getWidth() > 0 && view.getHeight() > 0) {
            // The icon is drawn only once, so later runs keep the first snapshot even if the view
            // has changed since.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            target.icon = new BitmapDrawable(view.getContext().getResources(), bitmap);
            target.icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        task.run();
    }

}
