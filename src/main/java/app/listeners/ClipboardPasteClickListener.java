package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import snap.up.meetings.JoinActivity;

public class ClipboardPasteClickListener implements View.OnClickListener
{
    public final JoinActivity activity;

    @Override
    public void onClick(View v) {
        TextView meetingId = activity.codeInput;
        // Cleared first, so an empty clipboard, or one with no text (an image, a URI), leaves ""
        // here and the input text unchanged.
        activity.clip = "";
        ClipData clipboardData = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clipboardData != null) {
            // Only the first clip item is pasted.
            CharSequence clipboardText = clipboardData.getItemAt(0).getText();
            if (clipboardText != null) {
                activity.clip = clipboardText.toString();
                meetingId.setText(activity.clip);
            }
        }
    }

    public ClipboardPasteClickListener(JoinActivity activity) {
        this.activity = activity;
    }
}
