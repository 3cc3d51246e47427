package app.audio;

import java.util.concurrent.Callable;

import org.webrtc.audio.WebRtcAudioRecord;

/**
 * Wraps one recorder.stopRecording() call so it can be submitted as a Callable; the result is a fixed string.
 */
public final class AudioReleaseTask implements Callable {
    public final WebRtcAudioRecord recorder;

    public AudioReleaseTask(WebRtcAudioRecord webRtcAudioRecord) {
        recorder = webRtcAudioRecord;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        recorder.stopRecording();
        return "Scheduled task is done";
    }
}
