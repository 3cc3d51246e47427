/*
 * Lets the keyboard's Go action start joining a meeting in JoinActivity.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import snap.up.meetings.JoinActivity;

public class JoinEditorActionListener implements TextView.OnEditorActionListener {

    public final JoinActivity activity;

    public JoinEditorActionListener(JoinActivity instance) {
        activity = instance;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Go is handled, and it is consumed with true; other actions return false so the text
        // view's default handling runs.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            activity.joinMeeting();
            return true;
        }
        return false;
    }

}
