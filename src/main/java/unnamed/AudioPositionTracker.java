/*
 * Holds playback-position bookkeeping for an AudioTrack together with a small numeric state
 * machine. Each state value picks an interval in microseconds, and state 0 also resets the frame
 * counters and records a start time. The constructor enters state 0, so a new tracker always
 * starts from those reset values.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioPositionTracker {
    public final int sampleRate;
    public final Listener listener;
    public final AudioTrackWrapper audioTrack;
    public int state;
    public long lastFrame;
    public long baseFrames;
    public long lastTimestampUs;
    public long startTimeUs;
    public long intervalUs;

    public AudioPositionTracker(AudioTrack audioTrack, Listener listener) {
        this.audioTrack = new AudioTrackWrapper(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.listener = listener;
        setState(0);
    }

    /**
     * States 0 and 1 give 10 ms, states 2 and 3 give 10 s, and state 4 gives 0.5 s. Any other
     * value reaches ErrorUtils.unreachable after the field is already stored.
     */
    public final void setState(int state) {
        this.state = state;
        if (state != 0) {
            if (state != 1) {
                if (state != 2 && state != 3) {
                    if (state != 4) {
                        ErrorUtils.unreachable();
                    } else {
                        this.intervalUs = 500000L;
                    }
                } else {
                    this.intervalUs = 10000000L;
                }
            } else {
                this.intervalUs = 10000L;
            }
        } else {
            this.baseFrames = 0L;
            this.lastFrame = -1L;
            // One above Long.MIN_VALUE, far below any real timestamp.
            this.lastTimestampUs = -9223372036854775807L;
            // System.nanoTime is monotonic, and dividing by 1000 turns it into microseconds to
            // match the other Us fields.
            this.startTimeUs = System.nanoTime() / 1000L;
            this.intervalUs = 10000L;
        }
    }
}
