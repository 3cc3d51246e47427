// Stand-in for the video meeting SDK's conference options (org.jitsi.meet.sdk.JitsiMeetConferenceOptions):
// the SDK is not rebuilt; the options are plain values for the stand-in meeting screen.
package org.jitsi.meet.sdk;

import java.io.Serializable;
import java.net.URL;

public class JitsiMeetConferenceOptions implements Serializable {

    private URL serverURL;
    private String room;
    private boolean audioMuted;
    private boolean videoMuted;
    private boolean welcomePageEnabled;

    public URL getServerURL() {
        return serverURL;
    }

    public String getRoom() {
        return room;
    }

    public boolean getAudioMuted() {
        return audioMuted;
    }

    public boolean getVideoMuted() {
        return videoMuted;
    }

    public boolean getWelcomePageEnabled() {
        return welcomePageEnabled;
    }

    public static class Builder {

        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL serverURL) {
            options.serverURL = serverURL;
            return this;
        }

        public Builder setWelcomePageEnabled(boolean enabled) {
            options.welcomePageEnabled = enabled;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        public Builder setAudioMuted(boolean muted) {
            options.audioMuted = muted;
            return this;
        }

        public Builder setVideoMuted(boolean muted) {
            options.videoMuted = muted;
            return this;
        }

        /**
         * Returns the one object this builder fills, so later setter calls change options already
         * built, whereas the SDK's builder makes a new object on each build.
         */
        public JitsiMeetConferenceOptions build() {
            return options;
        }
    }
}
