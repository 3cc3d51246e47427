/*
 * Rebuilds a hint's title and description layouts on each global layout pass of its TapTargetView,
 * then hands placement to TapTargetLayoutTask through ViewSnapshotTask. The text wraps to the view
 * width capped at maxTextWidthPx, minus horizontal padding on both sides. Nothing happens once the
 * hint is animating out.
 */
package snap.up.meetings;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.listeners.ViewSnapshotTask;

public class TapTargetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	public final HomeActivity.TapTargetView tapTargetView;
	public final HomeActivity.TapTarget target;
	public final ViewGroup parent;
	public final Context context;
	
	@Override
	public void onGlobalLayout()
	{
		HomeActivity.TapTargetView view = tapTargetView;
		if(view.dismissing)
		{
			return;
		}
		// For example, a 1080-wide view, a cap of 1080 and padding of 120 give 840; a width of 0
		// or less keeps the previous layouts.
		int textWidth = Math.min(view.getWidth(),view.maxTextWidthPx) - view.horizontalPaddingPx * 2;
		if(textWidth > 0)
		{
			view.titleLayout = new StaticLayout(view.title,view.titlePaint,textWidth,
					Layout.Alignment.ALIGN_NORMAL,1.0F,0.0F,false);
			if(view.description != null)
			{
				view.descriptionLayout = new StaticLayout(view.description,
						view.descriptionPaint,textWidth,Layout.Alignment.ALIGN_NORMAL,
						1.0F,0.0F,false);
			}
			else
			{
				view.descriptionLayout = null;
			}
		}
		TapTargetLayoutTask task = new TapTargetLayoutTask(this);
		// The cast requires a ViewTapTarget.
		HomeActivity.ViewTapTarget viewTarget = (HomeActivity.ViewTapTarget) target;
		new ViewSnapshotTask(viewTarget,task).run();
	}
	
	public TapTargetLayoutListener(HomeActivity.TapTargetView tapTargetView, HomeActivity.TapTarget target, ViewGroup parent, Context context)
	{
		this.tapTargetView = tapTargetView;
		this.target = target;
		this.parent = parent;
		this.context = context;
	}
}
