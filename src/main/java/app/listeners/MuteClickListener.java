/*
 * Sets the meeting's scale to 0 on click and closes the settings sheet. Any scale other than 1,
 * this 0 included, shows the mute check the next time the sheet is built.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import snap.up.meetings.MeetingActivity;

public class MuteClickListener implements View.OnClickListener {

    public final MeetingActivity activity;	
    public final BottomSheetDialog dialog;


    public MuteClickListener(MeetingActivity activity,BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View _view) {
        activity.scale = 0;
        dialog.dismiss();
    }
}
