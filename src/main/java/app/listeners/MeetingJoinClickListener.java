/*
 * Starts the video conference for MeetingActivity's current meeting in the Jitsi Meet SDK
 * activity, with the microphone and camera states the activity holds and the SDK's welcome page
 * turned off.
 */
package app.listeners;

import android.view.View;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;

import java.net.MalformedURLException;
import java.net.URL;

import snap.up.meetings.MeetingActivity;

public class MeetingJoinClickListener implements View.OnClickListener {

    public final MeetingActivity activity;

    public MeetingJoinClickListener(MeetingActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        // The meeting code is the room; mic and camera set to 1 join muted.
        try {
            JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions.Builder()
                    .setServerURL(new URL("https://meet.jit.si/"))
                    .setRoom(activity.meetingCode)
                    .setAudioMuted(activity.mic == 1)
                    .setVideoMuted(activity.video == 1)
                    .setWelcomePageEnabled(false)
                    .build();
            JitsiMeetActivity.launch(activity, options);
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

}
