// Stand-in for Google Cast's com.google.android.gms.cast.framework.media.RemoteMediaClient (play-services-cast-framework is not served).
//
// Plays on a stand-in receiver: load starts the media at 0 (playing when autoplay is set, else
// paused), play/pause/seek move the receiver's clock, and every change reaches the registered
// callbacks. Before anything is loaded there is no media status (player state 0).
package com.google.android.gms.cast.framework.media;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemoteMediaClient {
    private final List<Callback> callbacks = new ArrayList<>();
    private MediaStatus mediaStatus;
    private MediaInfo mediaInfo;
    /** Stream position in ms at playingSince (or where it is paused). */
    private long positionMs;
    /** elapsedRealtime when playback last started; -1 while not playing. */
    private long playingSince = -1;

    /** Made by the stand-in CastSession, one per session. */
    public RemoteMediaClient() {
    }

    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    /** What was last loaded on the receiver, or null before anything was. */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return mediaStatus == null ? 0 : mediaStatus.getPlayerState();
    }

    public long getApproximateStreamPosition() {
        if (playingSince < 0) {
            return positionMs;
        }
        return positionMs + (SystemClock.elapsedRealtime() - playingSince);
    }

    public PendingResult<MediaChannelResult> load(MediaLoadRequestData loadRequestData) {
        mediaInfo = loadRequestData.getMediaInfo();
        positionMs = 0;
        boolean autoplay = !Boolean.FALSE.equals(loadRequestData.getAutoplay());
        playingSince = autoplay ? SystemClock.elapsedRealtime() : -1;
        updateStatus(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
        return new DoneResult(Status.RESULT_SUCCESS);
    }

    public PendingResult<MediaChannelResult> play() {
        if (mediaStatus == null || mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
            return new DoneResult(Status.RESULT_INTERNAL_ERROR);
        }
        if (playingSince < 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
        updateStatus(MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE);
        return new DoneResult(Status.RESULT_SUCCESS);
    }

    public PendingResult<MediaChannelResult> pause() {
        if (mediaStatus == null || mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
            return new DoneResult(Status.RESULT_INTERNAL_ERROR);
        }
        positionMs = getApproximateStreamPosition();
        playingSince = -1;
        updateStatus(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
        return new DoneResult(Status.RESULT_SUCCESS);
    }

    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        if (mediaStatus == null || mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
            return new DoneResult(Status.RESULT_INTERNAL_ERROR);
        }
        positionMs = Math.max(0, options.getPosition());
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
        updateStatus(mediaStatus.getPlayerState(), mediaStatus.getIdleReason());
        return new DoneResult(Status.RESULT_SUCCESS);
    }

    /** Stops the media on the receiver (the session ended with stopCasting). */
    public PendingResult<MediaChannelResult> stop() {
        if (mediaStatus == null) {
            return new DoneResult(Status.RESULT_INTERNAL_ERROR);
        }
        positionMs = 0;
        playingSince = -1;
        updateStatus(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED);
        return new DoneResult(Status.RESULT_SUCCESS);
    }

    private void updateStatus(int playerState, int idleReason) {
        mediaStatus = new MediaStatus(playerState, idleReason);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    public interface MediaChannelResult extends Result {
    }

    /** The stand-in receiver answers at once, so every result is already there. */
    private static final class DoneResult extends PendingResult<MediaChannelResult> implements MediaChannelResult {
        private final Status status;

        DoneResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public MediaChannelResult await() {
            return this;
        }

        @Override
        public MediaChannelResult await(long time, TimeUnit unit) {
            return this;
        }

        @Override
        public void cancel() {
            // An answered result has nothing left to cancel.
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
            callback.onResult(this);
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) {
            callback.onResult(this);
        }
    }
}
