/*
 * Handles a tap on a meeting row by showing the loader, then scheduling a DelayedJoinTask for that
 * row position to run 1500 ms later on the activity's timer.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import java.util.TimerTask;

import snap.up.meetings.NewMeetingActivity;

public class MeetingItemClickListener implements AdapterView.OnItemClickListener
{
    public final NewMeetingActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showLoader(true);

        TimerTask r = new DelayedJoinTask(this, position);
        activity.timerTask = r;
        activity.timer.schedule(r, 1500);
    }

    public MeetingItemClickListener(NewMeetingActivity activity) {
        this.activity = activity;
    }
}
