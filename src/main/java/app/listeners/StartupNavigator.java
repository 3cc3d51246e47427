/*
 * A timer task that, when run, switches to the main activity's UI thread and then picks the next
 * screen. It starts HomeActivity through the shared launch intent when the saved "logged in"
 * preference is exactly "true", and LoginActivity otherwise.
 */
package app.listeners;

import java.util.TimerTask;

import snap.up.meetings.HomeActivity;
import snap.up.meetings.LoginActivity;
import snap.up.meetings.MainActivity;

public class StartupNavigator extends TimerTask {

    public final MainActivity activity;

    public StartupNavigator(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // A missing "logged in" preference reads as "", which also leads to the login screen.
        activity.runOnUiThread(new Runnable(){ public void run() {

                //Check Login Status
                if (activity.prefs.getString("logged in","").equals("true")) {
                    //Proceed to Home Screen
                    activity.launchIntent.setClass(activity.getApplicationContext(),HomeActivity.class);
                    activity.startActivity(activity.launchIntent);
                }
                else {
                    //Proceed to Login Screen
                    activity.launchIntent.setClass(activity.getApplicationContext(),LoginActivity.class);
                    activity.startActivity(activity.launchIntent);
                }
                // Finishing in both branches removes the start screen from the back stack, so
                // pressing Back from the home or login screen does not return to it.
                activity.finish();
            }});
    }
}
