/*
 * Keeps the join button's look in step with the code field, repainting the button as active or
 * inactive on every change to the text.
 */
package app.listeners;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import snap.up.meetings.JoinActivity;

public class JoinCodeWatcher implements TextWatcher {

    public final JoinActivity activity;

    public JoinCodeWatcher(JoinActivity instance) {
        activity = instance;
    }

    /**
     * Only the length after the change matters, so typing, pasting and clearing all land in one of
     * the two branches. The last argument, the ripple colour, stays purple in both.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With a code typed the button turns purple with white text; empty, it goes back to grey.
        if (s.length() > 0) {
            activity.applyRaisedRipple(activity.join_button, "#673AB7", 100, 0, "#673AB7");
            activity.join_button.setTextColor(Color.WHITE);
        }
        else {
            activity.applyRaisedRipple(activity.join_button, "#e0e0e0", 100, 0, "#673AB7");
            activity.join_button.setTextColor(Color.parseColor("#757575"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
