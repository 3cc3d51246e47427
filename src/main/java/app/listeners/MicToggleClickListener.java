/*
 * Flips the mic flag between 0 (on) and 1 (off) on each click and swaps the button icon to match.
 * It then recomputes the preview code from the new mic value and the current video flag.
 */
package app.listeners;

import android.view.View;

import snap.up.meetings.MeetingActivity;
import snap.up.meetings.R;

public class MicToggleClickListener implements View.OnClickListener {

    public final MeetingActivity activity;	


    public MicToggleClickListener(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View _view) {
        if (activity.mic == 0) {
            activity.mic = 1;
            activity.micButton.setImageResource(R.drawable.mic_off);

            // preview is mic * 2 + video. Mic off with video on (0) gives 2; with
            // video off (1) it gives 3.
            activity.preview = (activity.video == 0)? 2 : 3;
        }
        else {
            activity.mic = 0;
            activity.micButton.setImageResource(R.drawable.mic_on);

            // Unmuting removes the mic * 2 term, so preview becomes 0 with video on and 1 with
            // video off.
            activity.preview = (activity.video == 0)? 0 : 1;
        }
    }
}
