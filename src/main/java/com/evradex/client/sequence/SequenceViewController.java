package com.evradex.client.sequence;

import android.support.v4.media.session.PlaybackStateCompat;

import com.evradex.CollectionsKt;
import com.evradex.Duration;
import com.evradex.DurationKt;
import com.evradex.client.CurrentClockTimeKt;
import com.evradex.client.Key;
import com.evradex.client.ManifestKt;
import com.evradex.client.PostPracticeViewController;
import com.evradex.client.SequenceSettingsViewController;
import com.evradex.client.Strings;
import com.evradex.client.UserPrefs;
import com.evradex.client.api.RecordPracticeFinishedRequest;
import com.evradex.client.api.RecordPracticeStartedRequest;
import com.evradex.client.api.Sequence;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.Logger;
import com.evradex.client.singleton.Network;
import com.evradex.client.singleton.SavedPractices;
import com.evradex.client.singleton.Trackers;
import com.evradex.client.start.HistoryPage;
import com.evradex.client.start.JourneysPage;
import com.evradex.client.start.StartViewController;
import com.evradex.client.widget.ViewController;

import java.util.List;

import kotlin.Metadata;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.x.e0;
import kotlin.x.k;

@Metadata(d1 = {"\u0000\u0088\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0006\n\u0002\b\u0006\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u000f\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0019\u0018\u00002\u00020\u00012\u00020\u0002:\u0001gB;\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u0012\b\u0010\u0007\u001a\u0004\u0018\u00010\b\u0012\b\u0010\t\u001a\u0004\u0018\u00010\b\u0012\u0006\u0010\n\u001a\u00020\u000b\u0012\u0006\u0010\f\u001a\u00020\r¢\u0006\u0002\u0010\u000eJ\u0010\u0010N\u001a\u00020O2\u0006\u0010P\u001a\u00020\rH\u0002J\u0006\u0010Q\u001a\u00020OJ\b\u0010R\u001a\u00020OH\u0002J\b\u0010S\u001a\u00020OH\u0016J\b\u0010T\u001a\u00020OH\u0016J\b\u0010U\u001a\u00020OH\u0016J\b\u0010V\u001a\u00020OH\u0016J\b\u0010W\u001a\u00020OH\u0016J\b\u0010X\u001a\u00020OH\u0016J\u0006\u0010Y\u001a\u00020OJ\b\u0010Z\u001a\u00020OH\u0002J\u0010\u0010[\u001a\u00020O2\u0006\u0010\\\u001a\u00020\rH\u0002J\u0010\u0010]\u001a\u00020O2\u0006\u0010^\u001a\u00020\u000bH\u0016J\b\u0010_\u001a\u00020OH\u0016J\u0006\u0010`\u001a\u00020OJ\b\u0010a\u001a\u00020OH\u0016J\u0006\u0010b\u001a\u00020OJ\u0006\u0010c\u001a\u00020OJ\u0010\u0010d\u001a\u00020O2\u0006\u0010e\u001a\u00020\rH\u0016J\b\u0010f\u001a\u00020OH\u0016R$\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u000f\u001a\u00020\u00108V@VX\u0096\u000e¢\u0006\f\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u0014\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00180\u0017X\u0082\u0004¢\u0006\u0002\n\u0000R\u0014\u0010\u0019\u001a\u00020\u001aX\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b\u001b\u0010\u001cR\u0014\u0010\u001d\u001a\u00020\u00108BX\u0082\u0004¢\u0006\u0006\u001a\u0004\b\u001e\u0010\u0013R\u0014\u0010\u001f\u001a\u00020\u000b8VX\u0096\u0004¢\u0006\u0006\u001a\u0004\b \u0010!R\u000e\u0010\"\u001a\u00020\rX\u0082\u000e¢\u0006\u0002\n\u0000R$\u0010#\u001a\u00020\r2\u0006\u0010\u000f\u001a\u00020\r8V@VX\u0096\u000e¢\u0006\f\u001a\u0004\b$\u0010%\"\u0004\b&\u0010'R\u000e\u0010(\u001a\u00020\rX\u0082\u000e¢\u0006\u0002\n\u0000R\u0014\u0010)\u001a\u00020*X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b+\u0010,R\u000e\u0010-\u001a\u00020\rX\u0082\u000e¢\u0006\u0002\n\u0000R\u0014\u0010.\u001a\u00020/X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b0\u00101R\u000e\u00102\u001a\u00020\rX\u0082\u000e¢\u0006\u0002\n\u0000R\u0011\u0010\u0003\u001a\u00020\u0004¢\u0006\b\n\u0000\u001a\u0004\b3\u00104R\u0014\u00105\u001a\u000206X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b7\u00108R\u0014\u00109\u001a\u00020\u000bX\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b:\u0010!R\u0014\u0010;\u001a\u00020\r8VX\u0096\u0004¢\u0006\u0006\u001a\u0004\b<\u0010%R\u0014\u0010=\u001a\u00020>X\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\b?\u0010@R\u0014\u0010A\u001a\u00020\u00108BX\u0082\u0004¢\u0006\u0006\u001a\u0004\bB\u0010\u0013R\u000e\u0010C\u001a\u00020\u000bX\u0082\u0004¢\u0006\u0002\n\u0000R\u000e\u0010D\u001a\u00020EX\u0082\u0004¢\u0006\u0002\n\u0000R\u0014\u0010F\u001a\u00020GX\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\bH\u0010IR\u0014\u0010J\u001a\u00020KX\u0096\u0004¢\u0006\b\n\u0000\u001a\u0004\bL\u0010M¨\u0006h"}, d2 = {"Lcom/evradex/client/sequence/SequenceViewController;", "Lcom/evradex/client/sequence/SequenceViewModel;", "Lcom/evradex/client/widget/ViewController;", "sequence", "Lcom/evradex/client/api/Sequence;", "playlist", "Lcom/evradex/client/api/Playlist;", "preloadingVideoPlayer", "Lcom/evradex/client/widget/MediaPlayer;", "preloadingSongPlayer", "startTime", "Lcom/evradex/Duration;", "offlinePractice", "", "(Lcom/evradex/client/api/Sequence;Lcom/evradex/client/api/Playlist;Lcom/evradex/client/widget/MediaPlayer;Lcom/evradex/client/widget/MediaPlayer;Lcom/evradex/Duration;Z)V", "value", "", "audioBalance", "getAudioBalance", "()D", "setAudioBalance", "(D)V", "controllers", "", "Lcom/evradex/client/sequence/SequenceViewController$Controller;", "countdownController", "Lcom/evradex/client/sequence/CountdownController;", "getCountdownController", "()Lcom/evradex/client/sequence/CountdownController;", "cueVolume", "getCueVolume", "currentTime", "getCurrentTime", "()Lcom/evradex/Duration;", "isLoading", "keepTimelineVisible", "getKeepTimelineVisible", "()Z", "setKeepTimelineVisible", "(Z)V", "loggedPractice", "overlayController", "Lcom/evradex/client/sequence/OverlayController;", "getOverlayController", "()Lcom/evradex/client/sequence/OverlayController;", "pausedBeforeSeek", "poseNamesController", "Lcom/evradex/client/sequence/PoseNamesController;", "getPoseNamesController", "()Lcom/evradex/client/sequence/PoseNamesController;", "postPractice", "getSequence", "()Lcom/evradex/client/api/Sequence;", "sequenceId", "", "getSequenceId", "()Ljava/lang/String;", "sequenceLength", "getSequenceLength", "showAspectRatioButton", "getShowAspectRatioButton", "songController", "Lcom/evradex/client/sequence/SongController;", "getSongController", "()Lcom/evradex/client/sequence/SongController;", "songVolume", "getSongVolume", "startClockTime", "timer", "Lcom/evradex/client/sequence/SequenceTimer;", "videoController", "Lcom/evradex/client/sequence/VideoController;", "getVideoController", "()Lcom/evradex/client/sequence/VideoController;", "view", "Lcom/evradex/client/sequence/SequenceView;", "getView", "()Lcom/evradex/client/sequence/SequenceView;", "checkReady", "", "playWhenReady", "exitToStartScreen", "logPractice", "onAspectRatioModeClicked", "onBackClicked", "onBackgrounded", "onForegrounded", "onGearClicked", "onMirrorClicked", "onSeek", "onSequenceEndReached", "onTimeChanged", "fromTimer", "onTimelinePanFinished", "time", "onTimelinePanStarted", "onTimerAdvanced", "onViewBecameVisible", "pause", "play", "stepForwardOrBack", "forward", "togglePlaying", "Controller", "android_originalRelease"}, mv = {1, 1, 16})
public final class SequenceViewController extends ViewController implements SequenceViewModel {
    private boolean isLoading;
    private boolean postPractice;
    private boolean loggedPractice;
    private final Sequence sequence;
    private boolean pausedBeforeSeek;
    private final Duration startClockTime;
    private final com.evradex.client.sequence.SequenceTimer timer;
    private final com.evradex.client.sequence.CountdownController countdownController;
    private final com.evradex.client.sequence.OverlayController overlayController;
    private final com.evradex.client.sequence.PoseNamesController poseNamesController;
    private final com.evradex.client.sequence.VideoController videoController;
    private final com.evradex.client.sequence.SongController songController;
    private final Duration sequenceLength;
    private final String sequenceId;
    private final com.evradex.client.sequence.SequenceView view;
    private final List<Controller> controllers;
    
    public SequenceViewController(@org.jetbrains.annotations.NotNull()
    com.evradex.client.api.Sequence sequence, @org.jetbrains.annotations.Nullable()
    com.evradex.client.api.Playlist playlist, @org.jetbrains.annotations.Nullable()
    com.evradex.client.widget.MediaPlayer preloadingVideoPlayer, @org.jetbrains.annotations.Nullable()
    com.evradex.client.widget.MediaPlayer preloadingSongPlayer, @org.jetbrains.annotations.NotNull()
    Duration startTime, boolean offlinePractice) {
        super(ViewController.Orientation.LANDSCAPE);
        this.sequence = sequence;
        pausedBeforeSeek = true;
        startClockTime = CurrentClockTimeKt.currentClockTime();
        timer = new com.evradex.client.sequence.SequenceTimer(this, startTime);
        countdownController = new com.evradex.client.sequence.CountdownController(this.sequence.getCountdownTimes(), this.sequence.getCountdownDurations());
        overlayController = new com.evradex.client.sequence.OverlayController(this.sequence.getOverlays(), this.sequence.getOverlayTimes());
        poseNamesController = new com.evradex.client.sequence.PoseNamesController(this.sequence.getPoseNames(), this.sequence.getPoseNameTimes(), this.sequence.getPoseNameDurations());
        videoController = new com.evradex.client.sequence.VideoController(preloadingVideoPlayer);
        songController = new com.evradex.client.sequence.SongController(playlist, this.sequence.getId(), preloadingSongPlayer, offlinePractice);
        sequenceLength = k.g(this.sequence.getSeekTimes());
        sequenceId = this.sequence.getId();
        view = new com.evradex.client.sequence.SequenceView(this);
        controllers = k.b(new Controller[]{getCountdownController(), getOverlayController(), getVideoController(), getPoseNamesController(), getSongController()});
        Network.INSTANCE.send(new RecordPracticeStartedRequest(this.sequence.getId(), startTime));
        getVideoController().setVolume(getCueVolume());
        getSongController().setVolume(getSongVolume());
        for (Controller controller : controllers) {
            controller.onViewLoaded();
        }
        onSeek();
    }
    
    // Polls every quarter second until all controllers can play, then leaves the loading state.
    private final void checkReady(final boolean playWhenReady) {
        boolean allCanPlay = true;
        for (Controller controller : controllers) {
            if (!controller.canPlay()) {
                allCanPlay = false;
                break;
            }
        }
        if (allCanPlay) {
            Logger.log$default(Logger.INSTANCE, "finished_loading_mid_practice", null, 2, null);
            isLoading = false;
            getView().hideLoading();
            if (playWhenReady) {
                play();
            }
        } else {
            App.INSTANCE.runAfterDelay(DurationKt.getSeconds(Double.valueOf(0.25)), new Function0<Unit>() {
                @java.lang.Override()
                public Unit invoke() {
                    checkReady(playWhenReady);
                    return Unit.INSTANCE;
                }
            });
        }
    }
    
    // Full volume at a balance above 0.5, fading out quadratically towards 0.
    private final double getCueVolume() {
        double volume;
        if (getAudioBalance() > 0.5) {
            volume = 1.0;
        } else {
            double scaled = getAudioBalance() * 2;
            volume = scaled * scaled;
        }
        return volume;
    }
    
    // Full volume at a balance below 0.5, fading out quadratically towards 1.
    private final double getSongVolume() {
        double balance = getAudioBalance();
        double volume = 1.0;
        if (!(balance < 0.5)) {
            double scaled = (1.0 - getAudioBalance()) * 2;
            volume = scaled * scaled;
        }
        return volume;
    }
    
    private final void logPractice() {
        if (!loggedPractice) {
            loggedPractice = true;
            Duration duration = kotlin.y.a.c(getSequenceLength(), timer.getPracticedTime());
            if (duration.compareTo(Duration.Companion.getZero()) > 0) {
                Trackers.INSTANCE.trackPractice(sequence.getTrackingInfo(), startClockTime, duration);
            }
            Network.INSTANCE.send(new RecordPracticeFinishedRequest(sequence.getId()));
        }
    }
    
    private final void onSequenceEndReached() {
        if (!postPractice) {
            postPractice = true;
            getVideoController().onPause();
            logPractice();
            App.INSTANCE.popTo(Reflection.getOrCreateKotlinClass(SequenceViewController.class));
            App.INSTANCE.pushViewController(new PostPracticeViewController());
        }
    }
    
    private final void onTimeChanged(boolean fromTimer) {
        if (postPractice) {
            getSongController().onTimerAdvanced(getCurrentTime());
        } else {
            getView().updateTimeline();
            if (timer.isPlaying() && getCurrentTime().compareTo(getSequenceLength()) >= 0) {
                onSequenceEndReached();
            }
            for (Controller controller : controllers) {
                if (fromTimer) {
                    controller.onTimerAdvanced(getCurrentTime());
                    continue;
                }
                controller.onSeek(getCurrentTime());
            }
            boolean anyCannotPlay = false;
            for (Controller controller : controllers) {
                if (!controller.canPlay()) {
                    anyCannotPlay = true;
                    break;
                }
            }
            if (anyCannotPlay) {
                isLoading = true;
                getView().showLoading();
                boolean wasPlaying = timer.isPlaying();
                pause();
                checkReady(wasPlaying);
            }
        }
    }
    
    public final void pause() {
        if (!timer.isPlaying()) {
            return;
        }
        Logger.log$default(Logger.INSTANCE, "pause", null, 2, null);
        timer.pause();
        getView().onPause();
        for (Controller controller : controllers) {
            controller.onPause();
        }
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        builder.setState(2, timer.getCurrentTime().getMillis(), 0.0F);
        builder.setActions(5L);
        PlaybackStateCompat state = builder.build();
        App.INSTANCE.setPlaybackState(state);
    }
    
    public final void play() {
        if (!isLoading && !timer.isPlaying()) {
            Logger.log$default(Logger.INSTANCE, "play", null, 2, null);
            pausedBeforeSeek = false;
            if (getCurrentTime().compareTo(getSequenceLength()) >= 0) {
                onSequenceEndReached();
            }
            timer.play();
            getView().onPlay();
            for (Controller controller : controllers) {
                controller.onPlay();
            }
            PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
            builder.setState(3, timer.getCurrentTime().getMillis(), 1.0F);
            builder.setActions(3L);
            PlaybackStateCompat state = builder.build();
            App.INSTANCE.setPlaybackState(state);
        }
    }
    
    @java.lang.Override()
    public void togglePlaying() {
        if (timer.isPlaying()) {
            pause();
        } else {
            play();
        }
    }
    
    @java.lang.Override()
    public void stepForwardOrBack(boolean forward) {
        if (isLoading) {
            return;
        }
        Logger.log$default(Logger.INSTANCE, "step_" + (forward ? "forward" : "back"), null, 2, null);
        int index = CollectionsKt.floorIndex(sequence.getSeekTimes(), getCurrentTime());
        if (forward) {
            if (index < sequence.getSeekTimes().size() - 1) {
                index++;
            }
        } else if (index > 0) {
            index--;
        }
        timer.seek(sequence.getSeekTimes().get(index));
    }
    
    @org.jetbrains.annotations.NotNull()
    public final Sequence getSequence() {
        return sequence;
    }
    
    @java.lang.Override()
    public void onBackgrounded() {
        if (timer.isPlaying()) {
            getVideoController().onPause();
        }
    }
    
    @java.lang.Override()
    public void onForegrounded() {
        getVideoController().onSeek(getCurrentTime());
        if (timer.isPlaying()) {
            getVideoController().onPlay();
        }
    }
    
    @java.lang.Override()
    public void onBackClicked() {
        App.INSTANCE.showAlert(Strings.INSTANCE.getExitPracticeTitle(), Strings.INSTANCE.getExitPracticeMessage(),
                TuplesKt.to(Strings.INSTANCE.getCancel(), new Function0<Unit>() {
                    @java.lang.Override()
                    public Unit invoke() {
                        App.INSTANCE.getActivity().restoreImmersiveMode();
                        return Unit.INSTANCE;
                    }
                }),
                TuplesKt.to(Strings.INSTANCE.getExit(), new Function0<Unit>() {
                    @java.lang.Override()
                    public Unit invoke() {
                        Logger.log$default(Logger.INSTANCE, "exit_practice", null, 2, null);
                        exitToStartScreen();
                        return Unit.INSTANCE;
                    }
                }));
    }
    
    public final void onSeek() {
        onTimeChanged(false);
    }
    
    @java.lang.Override()
    public void onViewBecameVisible() {
        Logger.INSTANCE.log("practice_started", e0.a(TuplesKt.to("sequenceId", sequence.getId())));
    }
    
    @java.lang.Override()
    public void onGearClicked() {
        Logger.log$default(Logger.INSTANCE, "opened_sequence_settings", null, 2, null);
        pause();
        App.INSTANCE.pushViewController(new SequenceSettingsViewController());
    }
    
    @java.lang.Override()
    public void onMirrorClicked() {
        Boolean mirrored = UserPrefs.INSTANCE.getBoolean(Key.MirrorVideo.INSTANCE);
        boolean mirror = !(mirrored != null ? mirrored.booleanValue() : false);
        UserPrefs.INSTANCE.setBoolean(Key.MirrorVideo.INSTANCE, mirror);
        getVideoController().onMirrorModeChanged();
    }
    
    @java.lang.Override()
    public void onAspectRatioModeClicked() {
        Boolean fitted = UserPrefs.INSTANCE.getBoolean(Key.AspectRatioModeFit.INSTANCE);
        boolean fit = !(fitted != null ? fitted.booleanValue() : false);
        UserPrefs.INSTANCE.setBoolean(Key.AspectRatioModeFit.INSTANCE, fit);
        getVideoController().onAspectRatioModeChanged();
        getView().onAspectRatioModeChanged();
    }
    
    @java.lang.Override()
    public void onTimelinePanStarted() {
        pausedBeforeSeek = !timer.isPlaying();
        pause();
    }
    
    @java.lang.Override()
    public void onTimelinePanFinished(@org.jetbrains.annotations.NotNull()
    Duration time) {
        Logger.INSTANCE.log("timeline_pan", e0.a(TuplesKt.to("sequenceId", sequence.getId()), TuplesKt.to("sequenceTime", time)));
        timer.seek(time);
        if (!pausedBeforeSeek) {
            play();
        }
    }
    
    public final void exitToStartScreen() {
        timer.pause();
        for (Controller controller : controllers) {
            controller.onExit();
        }
        logPractice();
        HistoryPage.INSTANCE.refresh();
        SavedPractices.refresh$default(SavedPractices.INSTANCE, null, 1, null);
        App.dismissModal$default(App.INSTANCE, false, null, new Function0<Unit>() {
            @java.lang.Override()
            public Unit invoke() {
                JourneysPage.INSTANCE.refresh();
                return Unit.INSTANCE;
            }
        }, 3, null);
        App.INSTANCE.popTo(Reflection.getOrCreateKotlinClass(StartViewController.class));
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.evradex.client.sequence.SequenceView getView() {
        return view;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.evradex.client.sequence.CountdownController getCountdownController() {
        return countdownController;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.evradex.client.sequence.OverlayController getOverlayController() {
        return overlayController;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.evradex.client.sequence.PoseNamesController getPoseNamesController() {
        return poseNamesController;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.evradex.client.sequence.VideoController getVideoController() {
        return videoController;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.evradex.client.sequence.SongController getSongController() {
        return songController;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public String getSequenceId() {
        return sequenceId;
    }
    
    @java.lang.Override()
    public double getAudioBalance() {
        Double balance = UserPrefs.INSTANCE.getDouble(Key.AudioBalance.INSTANCE);
        return balance != null ? balance.doubleValue() : ManifestKt.getManifest().getDefaultAudioBalance();
    }
    
    @java.lang.Override()
    public void setAudioBalance(double value) {
        UserPrefs.INSTANCE.setDouble(Key.AudioBalance.INSTANCE, value);
        getVideoController().setVolume(getCueVolume());
        getSongController().setVolume(getSongVolume());
    }
    
    @java.lang.Override()
    public boolean getKeepTimelineVisible() {
        Boolean keepVisible = UserPrefs.INSTANCE.getBoolean(Key.KeepTimelineVisible.INSTANCE);
        return keepVisible != null ? keepVisible.booleanValue() : ManifestKt.getManifest().getDefaultKeepTimelineVisible();
    }
    
    @java.lang.Override()
    public void setKeepTimelineVisible(boolean value) {
        UserPrefs.INSTANCE.setBoolean(Key.KeepTimelineVisible.INSTANCE, value);
        if (timer.isPlaying()) {
            getView().updateTimelineVisibility(value);
        }
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public Duration getCurrentTime() {
        return timer.getCurrentTime();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public Duration getSequenceLength() {
        return sequenceLength;
    }
    
    // Offered only when the screen is not close to 16:9.
    @java.lang.Override()
    public boolean getShowAspectRatioButton() {
        return Math.abs(App.INSTANCE.getScreenAspectRatio() - 1.7777777777777777) > 0.1;
    }
    
    public final void onTimerAdvanced() {
        onTimeChanged(true);
    }
    
    @Metadata(d1 = {"\u0000\"\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\b&\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0016J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\u0006H\u0016J\b\u0010\b\u001a\u00020\u0006H\u0016J\u0010\u0010\t\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\u000bH\u0016J\u0010\u0010\f\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\r\u001a\u00020\u0006H\u0016\u00a8\u0006\u000e"}, d2 = {"Lcom/evradex/client/sequence/SequenceViewController$Controller;", "", "()V", "canPlay", "", "onExit", "", "onPause", "onPlay", "onSeek", "time", "Lcom/evradex/Duration;", "onTimerAdvanced", "onViewLoaded", "android_originalRelease"}, mv = {1, 1, 16})
    public static abstract class Controller {
        
        public Controller() {
            super();
        }
        
        public boolean canPlay() {
            return true;
        }
        
        public void onSeek(@org.jetbrains.annotations.NotNull()
        Duration time) {
        }
        
        public void onPlay() {
        }
        
        public void onPause() {
        }
        
        public void onTimerAdvanced(@org.jetbrains.annotations.NotNull()
        Duration time) {
        }
        
        public void onViewLoaded() {
        }
        
        public void onExit() {
        }
    }
}
