// Stand-in for the WebRTC microphone recorder (org.webrtc.audio.WebRtcAudioRecord): a device
// wrapper around an AudioRecord; stopRecording() stops and releases it.
package org.webrtc.audio;

import android.media.AudioRecord;

public class WebRtcAudioRecord {

    private final AudioRecord record;

    public WebRtcAudioRecord(AudioRecord record) {
        this.record = record;
    }

    /** Stops and releases the recorder. */
    public void stopRecording() {
        if (record == null) {
            return;
        }
        try {
            record.stop();
        } catch (IllegalStateException e) {
            // never started: nothing to stop
        }
        record.release();
    }
}
