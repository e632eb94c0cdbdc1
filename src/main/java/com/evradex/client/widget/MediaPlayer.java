package com.evradex.client.widget;

import android.net.Uri;

import com.evradex.AppActivity;
import com.evradex.Duration;
import com.evradex.DurationKt;
import com.evradex.client.ManifestKt;
import com.evradex.client.singleton.App;
import com.evradex.client.singleton.Logger;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.l0;
import com.google.android.exoplayer2.s0;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.t;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.q;
import com.google.android.exoplayer2.v;
import com.google.android.exoplayer2.x;
import com.google.android.exoplayer2.x0.e_2;
import com.google.android.exoplayer2.z0.d_2;

import kotlin.b0.d.j;
import kotlin.h0.l;
import kotlin.m;

/**
 * A video player which can play/pause, and can optionally loop video.
 */
@m(d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0006\n\u0002\b\u0006\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 ,2\u00020\u0001:\u0001,B\u000f\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0012\u0010\u001a\u001a\u00020\u001b2\b\u0010\u001c\u001a\u0004\u0018\u00010\u001dH\u0016J\u0018\u0010\u001e\u001a\u00020\u001b2\u0006\u0010\u001f\u001a\u00020\u00032\u0006\u0010 \u001a\u00020!H\u0016J\u0006\u0010\"\u001a\u00020\u001bJ\u0006\u0010#\u001a\u00020\u001bJ\u0006\u0010$\u001a\u00020\u001bJ\u000e\u0010%\u001a\u00020\u001b2\u0006\u0010&\u001a\u00020\nJ\u0010\u0010'\u001a\u00020\u001b2\b\u0010(\u001a\u0004\u0018\u00010\u0011J\u000e\u0010)\u001a\u00020\u001b2\u0006\u0010*\u001a\u00020+R\u0011\u0010\u0005\u001a\u00020\u00038F\u00a2\u0006\u0006\u001a\u0004\b\u0006\u0010\u0007R\u000e\u0010\b\u001a\u00020\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0011\u0010\t\u001a\u00020\n8F\u00a2\u0006\u0006\u001a\u0004\b\u000b\u0010\fR\u0016\u0010\r\u001a\n \u000f*\u0004\u0018\u00010\u000e0\u000eX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0010\u001a\u0004\u0018\u00010\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0011\u0010\u0012\u001a\u00020\u00038F\u00a2\u0006\u0006\u001a\u0004\b\u0012\u0010\u0007R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R$\u0010\u0015\u001a\u00020\u00142\u0006\u0010\u0013\u001a\u00020\u00148F@FX\u0086\u000e\u00a2\u0006\f\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019\u00a8\u0006-", d2 = {"Lcom/evradex/client/widget/MediaPlayer;", "Lcom/google/android/exoplayer2/Player$EventListener;", "loop", "", "(Z)V", "canPlay", "getCanPlay", "()Z", "completed", "currentTime", "Lcom/evradex/Duration;", "getCurrentTime", "()Lcom/evradex/Duration;", "exoPlayer", "Lcom/google/android/exoplayer2/SimpleExoPlayer;", "kotlin.jvm.PlatformType", "file", "Landroid/net/Uri;", "isPlaying", "value", "", "volume", "getVolume", "()D", "setVolume", "(D)V", "onPlayerError", "", "error", "Lcom/google/android/exoplayer2/ExoPlaybackException;", "onPlayerStateChanged", "playWhenReady", "playbackState", "", "pause", "play", "release", "seekToTime", "time", "setFile", "uri", "setOnPlayerView", "playerView", "Lcom/google/android/exoplayer2/ui/PlayerView;", "Companion", "android_originalRelease"}, mv = {1, 1, 16})
public final class MediaPlayer implements Player.EventListener {
    private final SimpleExoPlayer exoPlayer;
    private final boolean loop;
    private Uri file;
    private boolean completed;
    public static final Companion Companion = new Companion();
    private static final ProgressiveMediaSource.Factory localMediaSourceFactory = new ProgressiveMediaSource.Factory(new q(), new e_2());
    private static final DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory("downdog-android");
    private static final ProgressiveMediaSource.Factory progressiveMediaSourceFactory = new ProgressiveMediaSource.Factory(httpDataSourceFactory, new e_2());
    private static final HlsMediaSource.Factory hlsMediaSourceFactory = new HlsMediaSource.Factory(httpDataSourceFactory);
    private static final DashMediaSource.Factory dashMediaSourceFactory = new DashMediaSource.Factory(httpDataSourceFactory);

    public MediaPlayer() {
        this(false);
    }

    public MediaPlayer(boolean loop) {
        this.loop = loop;
        AppActivity activity = App.INSTANCE.getActivity();
        v renderersFactory = new v(App.INSTANCE.getActivity());
        d_2 trackSelector = new d_2();
        t.a loadControlBuilder = new t.a();
        loadControlBuilder.a((int) ManifestKt.getManifest().getBufferDuration().getMilliseconds(),
                (int) ManifestKt.getManifest().getBufferDuration().getMilliseconds(),
                (int) ManifestKt.getManifest().getPlaybackBufferDuration().getMilliseconds(),
                (int) ManifestKt.getManifest().getPlaybackBufferDuration().getMilliseconds());
        loadControlBuilder.a(5000, true);
        loadControlBuilder.a(true);
        SimpleExoPlayer player = x.a(activity, renderersFactory, trackSelector, loadControlBuilder.a());
        player.a(new s0(100000L, 100000L));
        this.exoPlayer = player;
        this.exoPlayer.a(this);
        // 2 repeats the whole media when looping, 0 plays it once
        this.exoPlayer.c(this.loop ? 2 : 0);
    }

    public final Duration getCurrentTime() {
        return DurationKt.fromMilliseconds(this.exoPlayer.v());
    }

    public final double getVolume() {
        return (double)this.exoPlayer.y();
    }

    public final void setVolume(double value) {
        this.exoPlayer.setVolume((float)value);
    }

    public final boolean isPlaying() {
        return this.exoPlayer.e();
    }

    public final void pause() {
        this.exoPlayer.b(false);
    }

    public final void play() {
        if (this.file != null && (!this.completed || this.loop)) {
            this.exoPlayer.b(true);
        }
    }

    public final void setFile(Uri file) {
        if (file != null && j.a(file, this.file)) {
            return;
        }
        this.file = file;
        this.completed = false;
        if (file == null) {
            this.pause();
        } else {
            com.google.android.exoplayer2.source.t mediaSource;
            String scheme = file.getScheme();
            if (scheme == null) {
                mediaSource = localMediaSourceFactory.createMediaSource(file);
            } else {
                if (l.b(scheme, "http", false, 2, (Object)null)) {
                    String path = file.getPath();
                    if (path == null) {
                        j.a();
                        throw null;
                    }

                    // http sources are picked by the file extension
                    String extension = l.b(path, '.', (String)null, 2, (Object)null);
                    switch(extension.hashCode()) {
                        case 108321:
                            if (extension.equals("mpd")) {
                                mediaSource = dashMediaSourceFactory.createMediaSource(file);
                                break;
                            }

                            mediaSource = progressiveMediaSourceFactory.createMediaSource(file);
                            break;
                        case 3299913:
                            if (extension.equals("m3u8")) {
                                mediaSource = hlsMediaSourceFactory.createMediaSource(file);
                                break;
                            }

                            mediaSource = progressiveMediaSourceFactory.createMediaSource(file);
                            break;
                        default:
                            mediaSource = progressiveMediaSourceFactory.createMediaSource(file);
                    }
                } else {
                    mediaSource = localMediaSourceFactory.createMediaSource(file);
                }
            }

            this.exoPlayer.a(mediaSource);
        }

    }

    public final boolean getCanPlay() {
        if (!this.completed) {
            if (this.exoPlayer.t() == 2) {
                return false;
            }
        }

        return true;
    }

    public final void seekToTime(Duration time) {
        if (this.file != null) {
            if ((double)Math.abs(this.getCurrentTime().getSeconds() - time.getSeconds()) < 0.2D) {
                return;
            }

            if (this.exoPlayer.t() == 1) {
                return;
            }

            this.exoPlayer.seekTo(time.getMilliseconds());
        }

    }

    public final void release() {
        this.exoPlayer.b(false);
        this.exoPlayer.z();
    }

    @Override
    public void a(boolean value) {
        l0.a(this, value);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        l0.a(this, timeline, manifest, reason);
    }

    @Override
    public void onSeekProcessed() {
        l0.a(this);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        l0.a(this, playbackParameters);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == 4) {
            this.completed = true;
        }

    }

    @Override
    public void a(int value) {
        l0.a(this, value);
    }

    @Override
    public void b(boolean value) {
        l0.b(this, value);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger logger = Logger.INSTANCE;
        StringBuilder message = (new StringBuilder()).append("player failed for file ").append(this.file).append(' ');
        String errorMessage;
        if (error != null) {
            errorMessage = error.getLocalizedMessage();
        } else {
            errorMessage = null;
        }

        message = message.append(errorMessage);
        logger.logError(message.toString());
        this.exoPlayer.A();
    }

    @Override
    public void b(int value) {
        l0.b(this, value);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        l0.a(this, trackGroups, trackSelections);
    }

    public final void setOnPlayerView(PlayerView playerView) {
        playerView.setPlayer(this.exoPlayer);
    }

    @m(d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\f", d2 = {"Lcom/evradex/client/widget/MediaPlayer$Companion;", "", "()V", "dashMediaSourceFactory", "Lcom/google/android/exoplayer2/source/dash/DashMediaSource$Factory;", "hlsMediaSourceFactory", "Lcom/google/android/exoplayer2/source/hls/HlsMediaSource$Factory;", "httpDataSourceFactory", "Lcom/google/android/exoplayer2/upstream/DefaultHttpDataSourceFactory;", "localMediaSourceFactory", "Lcom/google/android/exoplayer2/source/ProgressiveMediaSource$Factory;", "progressiveMediaSourceFactory", "android_originalRelease"}, mv = {1, 1, 16})
    public static final class Companion {
        private Companion() {
        }
    }
}
