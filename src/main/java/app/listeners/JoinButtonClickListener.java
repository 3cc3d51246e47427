/*
 * Hands a tap on the join button to JoinActivity.joinMeeting, which does all the work; the
 * listener holds only the activity.
 */
package app.listeners;

import android.view.View;

import snap.up.meetings.JoinActivity;

public class JoinButtonClickListener implements View.OnClickListener {

    public final JoinActivity activity;

    public JoinButtonClickListener(JoinActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        activity.joinMeeting();
    }

}
