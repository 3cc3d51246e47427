/*
 * Closes the join screen on a tap by finishing JoinActivity, which returns to the screen that
 * started it.
 */
package app.listeners;

import android.view.View;

import snap.up.meetings.JoinActivity;

public class JoinCancelClickListener implements View.OnClickListener {

    public final JoinActivity activity;

    public JoinCancelClickListener(JoinActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
