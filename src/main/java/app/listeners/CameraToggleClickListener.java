package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import snap.up.meetings.MeetingActivity;
import snap.up.meetings.R;

public class CameraToggleClickListener implements View.OnClickListener {

    public final MeetingActivity activity;	


    public CameraToggleClickListener(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View _view) {
        // A videoState of 1 means the camera is off: dark background, and the profile picture
        // shows.
        if (activity.videoState == 0) {
            activity.videoState = 1;
            activity.videoButton.setImageResource(R.drawable.camera_off);

            activity.drawerLayout.setBackgroundColor(0xff141f23);

            activity.profilePic.setVisibility(View.VISIBLE);
			// Uses the same layoutMode rule as MicToggleClickListener: micState * 2 + videoState.
			if (activity.micState == 0) {
				activity.layoutMode = 1;
			}
            else {
				activity.layoutMode = 3;
            }
        }
        else {
            activity.videoState = 0;
            activity.videoButton.setImageResource(R.drawable.camera_on);

            activity.drawerLayout.setBackgroundColor(Color.TRANSPARENT);

            activity.profilePic.setVisibility(View.VISIBLE);

            // Turning the camera on only shows this notice. Video starts after joining.
            final Snackbar snack = Snackbar.i(activity.mainLayout, "Camera will turn on after you join", Snackbar.LENGTH_SHORT);
            snack.j("", new View.OnClickListener()
                                  { @Override
                                      public void onClick(View view)
                                      {

                                      }
                        });
            snack.k();

            // Camera on (videoState 0) gives layoutMode 0 when the mic is on and 2 when it is
            // muted.
            if (activity.micState == 0) {
                activity.layoutMode = 0;
            }
            else {
                activity.layoutMode = 2;
            }
        }
    }
}
