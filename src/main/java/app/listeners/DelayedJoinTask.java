/*
 * Timer task that remembers a list position and, when the timer fires, hands the join step to the
 * activity's UI thread.
 */
package app.listeners;

import java.util.TimerTask;

public class DelayedJoinTask extends TimerTask
{
    public final MeetingItemClickListener outer;
    public final int i;

    public DelayedJoinTask(MeetingItemClickListener outer, int i) {
        this.outer = outer;
        this.i = i;
    }

    @Override
    public void run() {
        outer.activity.runOnUiThread(new JoinRunnable(this));
    }
}
