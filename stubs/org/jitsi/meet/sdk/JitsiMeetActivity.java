// Stand-in for the video meeting SDK's meeting screen (org.jitsi.meet.sdk.JitsiMeetActivity): the
// SDK is not rebuilt; this screen shows which meeting it was started for.
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class JitsiMeetActivity extends Activity {

    /** Starts the meeting screen with the options. */
    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        Intent intent = new Intent(context, JitsiMeetActivity.class);
        intent.putExtra("JitsiMeetConferenceOptions", options);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JitsiMeetConferenceOptions options =
                (JitsiMeetConferenceOptions) getIntent().getSerializableExtra("JitsiMeetConferenceOptions");
        TextView text = new TextView(this);
        text.setText("Meeting " + options.getRoom() + " on " + options.getServerURL());
        setContentView(text);
    }
}
