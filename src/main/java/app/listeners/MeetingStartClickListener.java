/*
 * Answers a tap on the start button by asking MeetingActivity to show its share dialog; the
 * listener keeps no state of its own.
 */
package app.listeners;

import android.view.View;

import snap.up.meetings.MeetingActivity;

public class MeetingStartClickListener implements View.OnClickListener {

    public final MeetingActivity activity;

    public MeetingStartClickListener(MeetingActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        activity.showShareDialog();
    }

}
