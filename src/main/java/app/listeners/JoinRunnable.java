/*
 * Runs on the UI thread to join the meeting at the remembered position. It saves that entry's
 * code, link and link-sharing value to preferences, then starts MeetingActivity and hides the
 * loader.
 */
package app.listeners;

import app.util.PrefsUtil;
import snap.up.meetings.MeetingActivity;

public class JoinRunnable implements Runnable
{
    public final DelayedJoinTask delayedJoinTask;

    @Override
    public void run() {
        PrefsUtil.putString(delayedJoinTask.outer.activity.prefs, "join button text", "Join");
        // All three values come from the entries at the same index i. commit writes synchronously,
        // so these preferences are stored before MeetingActivity is started below.
        delayedJoinTask.outer.activity.prefs.edit().putString("meeting code", delayedJoinTask.outer.activity.meetingIds.get(delayedJoinTask.i).get("id").toString()).commit();
        delayedJoinTask.outer.activity.prefs.edit().putString("meeting link", delayedJoinTask.outer.activity.meetingLinks.get(delayedJoinTask.i).get("link").toString()).commit();
        delayedJoinTask.outer.activity.prefs.edit().putString("link sharing", delayedJoinTask.outer.activity.linkSharing.get(delayedJoinTask.i).get("link sharing").toString()).commit();
        delayedJoinTask.outer.activity.intent.setClass(delayedJoinTask.outer.activity.getApplicationContext(), MeetingActivity.class);
        delayedJoinTask.outer.activity.startActivity(delayedJoinTask.outer.activity.intent);
        delayedJoinTask.outer.activity.showLoader(false);
    }

    public JoinRunnable(DelayedJoinTask delayedJoinTask) {
        this.delayedJoinTask = delayedJoinTask;
    }
}
