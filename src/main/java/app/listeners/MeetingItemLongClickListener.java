/*
 * Consumes long presses on meeting rows without acting on them. Returning true marks the event
 * handled, so no item click follows it.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import snap.up.meetings.NewMeetingActivity;

public class MeetingItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

    public MeetingItemLongClickListener(NewMeetingActivity newMeetingActivity) {
    }
}
