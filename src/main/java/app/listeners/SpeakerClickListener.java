/*
 * Sets the meeting's scale to 1 on click and closes the settings sheet. Scale 1 is the only value
 * for which the sheet shows the speaker check when it is next opened.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import snap.up.meetings.MeetingActivity;

public class SpeakerClickListener implements View.OnClickListener {

    public final MeetingActivity activity;	
    public final BottomSheetDialog dialog;


    public SpeakerClickListener(MeetingActivity activity,BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View _view) {
        activity.scale = 1;
        dialog.dismiss();
    }
}
