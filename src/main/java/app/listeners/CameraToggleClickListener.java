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
        // A video of 1 means the camera is off: dark background, and the profile picture
        // shows.
        if (activity.video == 0) {
            activity.video = 1;
            activity.videoButton.setImageResource(R.drawable.camera_off);

            activity.drawerLayout.setBackgroundColor(0xff141f23);

            activity.profilePic.setVisibility(View.VISIBLE);
			// Uses the same preview rule as MicToggleClickListener: mic * 2 + video.
			if (activity.mic == 0) {
				activity.preview = 1;
			}
            else {
				activity.preview = 3;
            }
        }
        else {
            activity.video = 0;
            activity.videoButton.setImageResource(R.drawable.camera_on);

            activity.drawerLayout.setBackgroundColor(Color.TRANSPARENT);

            activity.profilePic.setVisibility(View.GONE);

            // Turning the camera on only shows this notice. Video starts after joining.
            final Snackbar snack = Snackbar.make(activity.mainLayout, "Camera will turn on after you join", Snackbar.LENGTH_SHORT);
            snack.setAction("", new View.OnClickListener()
                                  { @Override
                                      public void onClick(View view)
                                      {

                                      }
                        });
            snack.show();

            // Camera on (video 0) gives preview 0 when the mic is on and 2 when it is
            // muted.
            if (activity.mic == 0) {
                activity.preview = 0;
            }
            else {
                activity.preview = 2;
            }
        }
    }
}
