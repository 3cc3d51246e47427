/*
 * Starts LicenseActivity through the home activity's shared launch intent, then closes the bottom
 * sheet that the click came from.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import snap.up.meetings.HomeActivity;
import snap.up.meetings.LicenseActivity;

public class LicenseClickListener implements View.OnClickListener {

    public final HomeActivity activity;	
    public final BottomSheetDialog dialog;


    public LicenseClickListener(HomeActivity activity,BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View _view) {
        activity.launchIntent.setClass(activity.getApplicationContext(),LicenseActivity.class);
        activity.startActivity(activity.launchIntent);
        
        // Dismissing the sheet here leaves it closed when the user comes back to the home screen.
        dialog.dismiss();
    }
}
