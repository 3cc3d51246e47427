package app.listeners;

import android.view.View;

import d.j.a.c.f.b_2;
import snap.up.meetings.MeetingActivity;

public class SpeakerClickListener implements View.OnClickListener {

    public final MeetingActivity activity;	
    public final b_2 dialog;


    public SpeakerClickListener(MeetingActivity activity,b_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View _view) {
        // A scale of 1 marks the speaker option as chosen; SettingsClickListener shows the speaker
        // check for it.
        activity.scale = 1;
        dialog.dismiss();
    }
}
