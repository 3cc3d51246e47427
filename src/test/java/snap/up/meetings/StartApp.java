/*
 * Walks through the app's start as a user would, printing what it sees instead of asserting. It
 * launches the main screen with the launcher's intent. follow() then waits in real time, takes the
 * intent the current screen started, and builds that activity from it. show() runs the main looper
 * and prints every visible text in the window's view tree. The splash gets 2000 ms to open the
 * login screen, and the sign-in answer goes back through receiveResult on the intent that login
 * started for a result.
 */
package snap.up.meetings;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command: launches the app as the launcher does, follows the screens it opens, signs in
 * on the login screen as the account picker would answer, and prints what each screen shows.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The user allows the storage and camera access that the screens ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The package manager's launch intent carries the main action and launcher category, as a
        // tap on the app icon would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("snap.up.meetings");
        Activity main = show(Robolectric.buildActivity(MainActivity.class, launch).setup().get());
        Activity login = follow(main, 2000);
        login.findViewById(R.id.get_started).performClick();
        show(login);
        login.findViewById(R.id.google_signin).performClick();
        // receiveResult must get the very intent that was started for a result, so the login
        // screen receives its answer with the matching request code.
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        System.out.println("[account picker: " + picker.getAction() + "] chooses user@example.com");
        // The account arrives as extras: email, name and an empty photo.
        Intent account = new Intent().putExtra("email", "user@example.com").putExtra("name", "User")
                .putExtra("photo", "");
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, account);
        follow(login, 1000);
    }

    /** Starts the screen that the given one opened, after waiting for its timers. */
    static Activity follow(Activity from, long waitMs) throws Exception {
        Thread.sleep(waitMs);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes and removes the screen's next started intent; the screen must have started one by
        // the end of the wait.
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("[" + from.getClass().getSimpleName() + (from.isFinishing() ? " finished" : "") + "] opens " + next.getComponent().getShortClassName());
        // Builds whatever class the intent names, checked to be an Activity, and passes the intent
        // on so the new screen sees its extras.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        return show(controller.setup().get());
    }

    static Activity show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " shows:");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
        return activity;
    }

    static void texts(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is hidden or detached, so a hidden
        // branch is skipped whole.
        if (!view.isShown()) {
            return;
        }
        // The walk is depth-first, so the printed order follows the view tree; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                texts(((ViewGroup) view).getChildAt(n), out);
            }
        }
    }
}
