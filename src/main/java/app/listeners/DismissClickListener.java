package app.listeners;

import android.view.View;

import d.j.a.c.f.b_2;
import snap.up.meetings.MeetingActivity;

public class DismissClickListener implements View.OnClickListener {

    public final b_2 dialog;


    /**
     * The activity argument is accepted but not kept. A click only closes the sheet.
     */
    public DismissClickListener(MeetingActivity activity,b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View _view) {
        dialog.dismiss();
    }
}
