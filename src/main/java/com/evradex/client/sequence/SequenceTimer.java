package com.evradex.client.sequence;

import com.evradex.Duration;
import com.evradex.DurationKt;
import com.evradex.client.CurrentClockTimeKt;
import com.evradex.client.api.RecordProgressRequest;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.Network;

import kotlin.Metadata;
import kotlin.Unit;

@Metadata(d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0007\n\u0002\u0010\u0002\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0006\u0010\u0012\u001a\u00020\u0013J\u0006\u0010\u0014\u001a\u00020\u0013J\b\u0010\u0015\u001a\u00020\u0013H\u0002J\u000e\u0010\u0016\u001a\u00020\u00132\u0006\u0010\u0017\u001a\u00020\u0005J\b\u0010\u0018\u001a\u00020\u0013H\u0002R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u0010\b\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0005@BX\u0086\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u001e\u0010\f\u001a\u00020\u000b2\u0006\u0010\u0007\u001a\u00020\u000b@BX\u0086\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u000e\u0010\u000e\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0010\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0005@BX\u0086\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u0011\u0010\n\u00a8\u0006\u0019", d2 = {"Lcom/evradex/client/sequence/SequenceTimer;", "", "controller", "Lcom/evradex/client/sequence/SequenceViewController;", "startTime", "Lcom/evradex/Duration;", "(Lcom/evradex/client/sequence/SequenceViewController;Lcom/evradex/Duration;)V", "<set-?>", "currentTime", "getCurrentTime", "()Lcom/evradex/Duration;", "", "isPlaying", "()Z", "progressStartClockTime", "progressStartSequenceTime", "totalTimePlayed", "getTotalTimePlayed", "pause", "", "play", "recordProgress", "setTime", "time", "timerStep", "android_originalRelease"}, mv = {1, 1, 16})
public final class SequenceTimer {
    private Duration progressStartClockTime;
    private Duration progressStartSequenceTime;
    private boolean isPlaying;
    private final SequenceViewController controller;
    private Duration totalTimePlayed;
    private Duration currentTime;
    private int timerGeneration;

    public SequenceTimer(SequenceViewController sequenceViewController, Duration duration) {
        this.controller = sequenceViewController;
        this.currentTime = duration;
        this.totalTimePlayed = Duration.Companion.getZero();
        this.progressStartClockTime = Duration.Companion.getZero();
        this.progressStartSequenceTime = Duration.Companion.getZero();
    }

    public final Duration getCurrentTime() {
        return this.currentTime;
    }

    public final void setTime(Duration duration) {
        boolean wasPlaying = this.isPlaying;
        if (wasPlaying) {
            pause();
        }
        this.currentTime = duration;
        this.controller.updateTimeline();
        if (wasPlaying) {
            play();
        }
    }

    public final Duration getTotalTimePlayed() {
        return this.totalTimePlayed;
    }

    public final boolean isPlaying() {
        return this.isPlaying;
    }

    public final void play() {
        this.progressStartClockTime = CurrentClockTimeKt.currentClockTime();
        this.progressStartSequenceTime = this.currentTime;
        this.isPlaying = true;
        App.INSTANCE.setPlaying(true);
        this.timerGeneration++;
        timerStep();
    }

    public final void pause() {
        this.isPlaying = false;
        App.INSTANCE.setPlaying(false);
        recordProgress();
    }

    private final void timerStep() {
        if (this.isPlaying) {
            this.currentTime = this.progressStartSequenceTime.plus(CurrentClockTimeKt.currentClockTime()).minus(this.progressStartClockTime);
            this.controller.onTimerAdvanced();
            // Report progress periodically while playing
            if (CurrentClockTimeKt.currentClockTime().compareTo(this.progressStartClockTime.plus(DurationKt.getMinutes(Integer.valueOf(3)))) > 0) {
                recordProgress();
            }
            final int generation = this.timerGeneration;
            App.INSTANCE.runAfter(DurationKt.getSeconds(Double.valueOf(0.1d)), () -> {
                if (generation == this.timerGeneration) {
                    timerStep();
                }
                return Unit.INSTANCE;
            });
        }
    }

    private final void recordProgress() {
        this.totalTimePlayed = this.totalTimePlayed.plus(this.currentTime.minus(this.progressStartSequenceTime));
        Network.INSTANCE.send(new RecordProgressRequest(this.controller.getSequence().getId(), this.progressStartSequenceTime, this.currentTime));
        this.progressStartClockTime = CurrentClockTimeKt.currentClockTime();
        this.progressStartSequenceTime = this.currentTime;
    }
}
