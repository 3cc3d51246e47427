/*
 * Closes the given bottom sheet when the row is clicked. The activity passed to the constructor is
 * not kept; only the dialog is.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import snap.up.meetings.MeetingActivity;

public class DismissClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;


    public DismissClickListener(MeetingActivity activity,BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View _view) {
        dialog.dismiss();
    }
}
