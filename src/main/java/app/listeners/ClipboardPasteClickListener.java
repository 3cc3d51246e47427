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
        TextView meetingId = activity.meetingIdInput;
        // Cleared first, so an empty clipboard leaves "" here and the input text unchanged.
        activity.clipboardContent = "";
        ClipData clipboardData = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clipboardData != null) {
            // Only the first clip item is pasted.
            CharSequence clipboardText = clipboardData.getItemAt(0).getText();
            activity.clipboardContent = clipboardText.toString();
            meetingId.setText(activity.clipboardContent);
        }
    }

    public ClipboardPasteClickListener(JoinActivity activity) {
        this.activity = activity;
    }
}
