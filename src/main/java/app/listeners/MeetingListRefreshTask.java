/*
 * Rebuilds the new-meeting list from preferences on the UI thread. For each of the total meetings
 * stored, it reads the id, date, time, link and link sharing strings saved under "meeting <n> ..."
 * keys into five parallel lists and shows them.
 */
package app.listeners;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.TimerTask;

import snap.up.meetings.NewMeetingActivity;

public class MeetingListRefreshTask extends TimerTask {

    public final NewMeetingActivity activity;

    public MeetingListRefreshTask(NewMeetingActivity instance) {
        super();
        activity = instance;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // index restarts at 0 and advances with the loop, so successive entries read keys
                // such as "meeting 0 id", then "meeting 1 id".
                activity.index = 0;
                // The count is parsed as a double and truncated, so "3" or "3.0" gives 3
                // iterations. A missing value ("") makes parseDouble throw NumberFormatException,
                // and 0 leaves the loading view shown.
                for(int order = 0; order < (int)(Double.parseDouble(activity.prefs.getString("total meetings", ""))); order++) {
                    // The lists are only appended to here, so each run adds that many more
                    // entries.
                    HashMap<String, Object> idEntry = new HashMap<>(); idEntry.put("id", activity.prefs.getString("meeting ".concat(String.valueOf((long)(activity.index)).concat(" id")), "")); activity.meetingIds.add(idEntry);
                    HashMap<String, Object> dateEntry = new HashMap<>(); dateEntry.put("date", activity.prefs.getString("meeting ".concat(String.valueOf((long)(activity.index)).concat(" date")), "")); activity.meetingDates.add(dateEntry);
                    HashMap<String, Object> timeEntry = new HashMap<>(); timeEntry.put("time", activity.prefs.getString("meeting ".concat(String.valueOf((long)(activity.index)).concat(" time")), "")); activity.meetingTimes.add(timeEntry);
                    HashMap<String, Object> linkEntry = new HashMap<>(); linkEntry.put("link", activity.prefs.getString("meeting ".concat(String.valueOf((long)(activity.index)).concat(" link")), "")); activity.meetingLinks.add(linkEntry);
                    HashMap<String, Object> sharingEntry = new HashMap<>(); sharingEntry.put("link sharing", activity.prefs.getString("meeting ".concat(String.valueOf((long)(activity.index)).concat(" link sharing")), "")); activity.linkSharing.add(sharingEntry);
                    // A new adapter over meetingIds is set, and the loading view is swapped for
                    // the content, on every iteration rather than once after the loop.
                    activity.listView.setAdapter(activity.new MeetingAdapter(activity.meetingIds));
                    ((BaseAdapter)activity.listView.getAdapter()).notifyDataSetChanged();
                    activity.loadingView.setVisibility(View.GONE);
                    activity.contentView.setVisibility(View.VISIBLE);
                    activity.index++;
                }
            }
        });
    }

}
