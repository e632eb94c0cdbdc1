package com.evradex.client.sequence;

import android.net.Uri;
import android.widget.FrameLayout;

import com.evradex.Duration;
import com.evradex.client.Key;
import com.evradex.client.ManifestKt;
import com.evradex.client.UserPrefs;
import com.evradex.client.widget.MediaPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0006\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\f\n\u0002\u0010\u000e\n\0\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0011\u001a\u00020\bH\u0016J\b\u0010\u0012\u001a\u00020\u0013H\u0016J\b\u0010\u0014\u001a\u00020\u0013H\u0016J\b\u0010\u0015\u001a\u00020\u0013H\u0016J\u0010\u0010\u0016\u001a\u00020\u00132\u0006\u0010\u0017\u001a\u00020\u0006H\u0016J\u0010\u0010\u0018\u001a\u00020\u00132\u0006\u0010\u0017\u001a\u00020\u0006H\u0016J\b\u0010\u0019\u001a\u00020\u0013H\u0016J\u000e\u0010\u001a\u001a\u00020\u00132\u0006\u0010\u001b\u001a\u00020\u0010J\u0006\u0010\u001c\u001a\u00020\u0013J\u0006\u0010\u001d\u001a\u00020\u0013J\u0010\u0010\u001e\u001a\u00020\u00132\b\u0010\u001f\u001a\u0004\u0018\u00010 R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\t\u001a\u00020\nX\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u000e\u0010\u000f\u001a\u00020\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006!", d2 = {"Lcom/evradex/client/sequence/VideoController;", "Lcom/evradex/client/sequence/SequenceViewController$Controller;", "player", "Lcom/evradex/client/widget/MediaPlayer;", "(Lcom/evradex/client/widget/MediaPlayer;)V", "currentTime", "Lcom/evradex/Duration;", "isPlaying", "", "playerView", "Lcom/google/android/exoplayer2/ui/PlayerView;", "getPlayerView", "()Lcom/google/android/exoplayer2/ui/PlayerView;", "setPlayerView", "(Lcom/google/android/exoplayer2/ui/PlayerView;)V", "volume", "", "canPlay", "onExit", "", "onPause", "onPlay", "onSeek", "time", "onTimerAdvanced", "onViewLoaded", "setVolume", "value", "updateAspectRatioMode", "updateMirror", "updateUrl", "url", "", "android_originalRelease"}, mv = {1, 1, 16})
public final class VideoController extends SequenceViewController.Controller {
    private MediaPlayer player;
    public PlayerView playerView;
    private double volume = 1.0d;
    private Duration currentTime = Duration.Companion.getZero();
    private boolean isPlaying;

    public final void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
    }

    public VideoController(MediaPlayer mediaPlayer) {
        super();
        this.player = mediaPlayer;
    }

    public final void setVolume(double value) {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(value);
        }
        this.volume = value;
    }

    @Override
    public boolean canPlay() {
        MediaPlayer mediaPlayer = this.player;
        return mediaPlayer != null ? mediaPlayer.canPlay() : true;
    }

    @Override
    public void onPlay() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.play();
        }
        this.isPlaying = true;
    }

    @Override
    public void onPause() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        this.isPlaying = false;
    }

    @Override
    public void onSeek(Duration duration) {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.seekToTime(duration);
        }
        this.currentTime = duration;
    }

    @Override
    public void onTimerAdvanced(Duration duration) {
        this.currentTime = duration;
        if (this.player != null) {
            // Re-sync the video only when it drifts further than the manifest allows
            Duration maxOffset = ManifestKt.getManifest().getMaxVideoOffset();
            if (maxOffset != null) {
                double timerValue = duration.toDouble();
                MediaPlayer mediaPlayer = this.player;
                if (mediaPlayer != null) {
                    if (Math.abs(timerValue - mediaPlayer.getCurrentTime().toDouble()) > maxOffset.toDouble()) {
                        MediaPlayer seekingPlayer = this.player;
                        if (seekingPlayer != null) {
                            seekingPlayer.seekToTime(duration);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    @Override
    public void onExit() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        MediaPlayer releasingPlayer = this.player;
        if (releasingPlayer != null) {
            releasingPlayer.release();
        }
    }

    @Override
    public void onViewLoaded() {
        updateAspectRatioMode();
        updateMirror();
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            PlayerView view = this.playerView;
            if (view != null) {
                mediaPlayer.setOnPlayerView(view);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
        }
    }

    public final void updateUrl(String url) {
        if (url == null) {
            PlayerView view = this.playerView;
            if (view != null) {
                view.setPlayer(null);
                MediaPlayer oldPlayer = this.player;
                if (oldPlayer != null) {
                    oldPlayer.release();
                }
                this.player = null;
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        if (this.player == null) {
            this.player = new MediaPlayer(false, 1, null);
            MediaPlayer newPlayer = this.player;
            if (newPlayer != null) {
                newPlayer.setVolume(this.volume);
                MediaPlayer attachingPlayer = this.player;
                if (attachingPlayer != null) {
                    PlayerView view = this.playerView;
                    if (view != null) {
                        attachingPlayer.setOnPlayerView(view);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        MediaPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setFile(Uri.parse(url));
            MediaPlayer seekingPlayer = this.player;
            if (seekingPlayer != null) {
                seekingPlayer.seekToTime(this.currentTime);
                if (this.isPlaying) {
                    MediaPlayer playingPlayer = this.player;
                    if (playingPlayer != null) {
                        playingPlayer.play();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final void updateAspectRatioMode() {
        PlayerView view = this.playerView;
        if (view != null) {
            view.setResizeMode(Intrinsics.areEqual(UserPrefs.instance.keyBoolean(Key.AspectRatioModeFit.INSTANCE), true) ? 0 : 4);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
    }

    public final void updateMirror() {
        FrameLayout frameLayout = this.playerView;
        if (frameLayout != null) {
            frameLayout.setScaleX(Intrinsics.areEqual(UserPrefs.instance.keyBoolean(Key.MirrorVideo.INSTANCE), true) ? -1.0f : 1.0f);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
    }
}
