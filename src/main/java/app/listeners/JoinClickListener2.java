package app.listeners;

import android.view.View;

import snap.up.meetings.JoinActivity;

public class JoinClickListener2 implements View.OnClickListener {

    public final JoinActivity activity;

    public JoinClickListener2(JoinActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        activity.joinMeeting();
    }

}
