/*
 * Builds a new settings bottom sheet on each click from bottom_settings and shows it. It marks the
 * speaker or mute check from the meeting's current scale, then styles the rows, bar and checks.
 * Each row is wired to a listener that shares this dialog, so the speaker, mute, reverse-camera
 * and close rows can each close the sheet. Only speaker and mute change state, by setting scale.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import snap.up.meetings.MeetingActivity;
import snap.up.meetings.R;

public class SettingsClickListener implements View.OnClickListener {

    public final MeetingActivity activity;	


    public SettingsClickListener(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View _view) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity); View sheetView = activity.getLayoutInflater().inflate( R.layout.bottom_settings, null );
        dialog.setContentView(sheetView);

        dialog.show();

        LinearLayout speakerLayout = (LinearLayout) sheetView.findViewById( R.id.speaker );
        LinearLayout muteLayout = (LinearLayout) sheetView.findViewById( R.id.mute );
        LinearLayout reverseCamLayout = (LinearLayout) sheetView.findViewById( R.id.reverse_cam );
        LinearLayout closeLayout = (LinearLayout) sheetView.findViewById( R.id.close );

        LinearLayout barLayout = (LinearLayout) sheetView.findViewById( R.id.bar );

		final ImageView speakerCheck = (ImageView) sheetView.findViewById( R.id.speaker_check );
        final ImageView muteCheck = (ImageView) sheetView.findViewById( R.id.mute_check );

        // Only a scale of 1 checks speaker. A scale of 0, or any other value, checks mute. This
        // matches SpeakerClickListener setting 1 and MuteClickListener setting 0.
        if (activity.scale == 1) {
            speakerCheck.setVisibility(View.VISIBLE);
            muteCheck.setVisibility(View.GONE);
        }
        else {
            speakerCheck.setVisibility(View.GONE);
            muteCheck.setVisibility(View.VISIBLE);
        }

        activity.addRipple(speakerLayout);
        activity.addRipple(muteLayout);
        activity.addRipple(reverseCamLayout);
        activity.addRipple(closeLayout);

        activity.applyRoundedBackground(barLayout, 0, "#dbdce0", 50);

        // SRC_IN keeps each checkmark's shape and replaces its color with the parsed color.
        speakerCheck.getDrawable().setColorFilter(Color.parseColor("#673AB7"), PorterDuff.Mode.SRC_IN);
        muteCheck.getDrawable().setColorFilter(Color.parseColor("#673AB7"), PorterDuff.Mode.SRC_IN);

        // The checks are not updated on click. Each choice closes the sheet, and the new scale
        // shows only when the next click builds a fresh sheet.
        speakerLayout.setOnClickListener(new SpeakerClickListener(activity,dialog));
        muteLayout.setOnClickListener(new MuteClickListener(activity,dialog));
        reverseCamLayout.setOnClickListener(new ReverseCamClickListener(activity,dialog));
        closeLayout.setOnClickListener(new DismissClickListener(activity,dialog));
    }
}
