/*
 * Shows the loader on click and schedules a task for 500 ms later on the home activity's shared
 * timer. That task hops to the UI thread, hides the loader, and then either opens
 * NewMeetingActivity through the shared launch intent or shows a wait toast. Each click replaces
 * the activity's stored photoTask.
 */
package app.listeners;

import android.view.View;

import java.util.TimerTask;

import snap.up.meetings.HomeActivity;
import snap.up.meetings.NewMeetingActivity;

public class ConnectClickListener implements View.OnClickListener {

    public final HomeActivity activity;	


    public ConnectClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View _view) {

        activity.showLoader(true);
        activity.photoTask = new TimerTask(){ public void run() {
                activity.runOnUiThread(new Runnable(){ public void run() {
                            activity.showLoader(false);
                            // Only a dimAmount of exactly 1 opens the new-meeting screen. Any
                            // other value shows the connecting toast, and the user has to tap
                            // again.
                            if (activity.dimAmount == 1) {
                                activity.launchIntent.setClass(activity.getApplicationContext(),NewMeetingActivity.class);
                                activity.startActivity(activity.launchIntent);
                            }
                            else {
                                UiUtils.showToast(activity.getApplicationContext(),"Please Wait, Connecting to server !");
                            }
                    }});
            }};
        activity.timer.schedule(activity.photoTask,500);
    }
}
