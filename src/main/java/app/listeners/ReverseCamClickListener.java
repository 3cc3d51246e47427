/*
 * Shows a short snackbar on the meeting's main layout saying the camera will reverse after
 * joining, then closes the settings sheet. It changes no camera state itself.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import snap.up.meetings.MeetingActivity;

public class ReverseCamClickListener implements View.OnClickListener {

    public final MeetingActivity activity;	
    public final BottomSheetDialog dialog;


    public ReverseCamClickListener(MeetingActivity activity,BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View _view) {
        Snackbar snack = Snackbar.make(activity.mainLayout, "Camera will reverse after you join", Snackbar.LENGTH_SHORT);
        snack.setAction("", new View.OnClickListener()
            { @Override
                public void onClick(View view)
                {
                    
                }
            });
        snack.show();		
        // The snackbar stays visible after the sheet closes because it is attached to the
        // activity's main layout, not to the sheet.
        dialog.dismiss();
    }
}
