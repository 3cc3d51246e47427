/*
 * Copies JoinActivity's clip_code into its code field when tapped. Setting the text fires the
 * field's text watchers just as typing would.
 */
package app.listeners;

import android.view.View;

import snap.up.meetings.JoinActivity;

public class JoinCodeFillClickListener implements View.OnClickListener {

    public final JoinActivity activity;

    public JoinCodeFillClickListener(JoinActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        // Puts the code that the clipboard offer shows into the field.
        activity.codeInput.setText(activity.clip_code);
    }

}
