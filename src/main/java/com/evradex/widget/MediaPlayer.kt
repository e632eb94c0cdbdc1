/*
 * Wraps one ExoPlayer instance, built from the app's buffer settings, and picks a media source for
 * each URI it is given. setFile must supply a URI before play or seekToTime do anything, since
 * both return early while file is null. Player events come back through the listener callbacks:
 * reaching STATE_ENDED sets completed, which keeps canPlay true and blocks play unless loop is
 * set.
 */
package com.evradex.widget

import android.net.Uri
import com.evradex.Duration
import com.evradex.millisToDuration
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.W
import com.google.android.exoplayer2.t
import com.google.android.exoplayer2.v
import com.google.android.exoplayer2.x
import com.google.android.exoplayer2.c.e_2
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.r
import kotlin.math.abs

class MediaPlayer(private val loop: Boolean = false) : Player.EventListener {

    /**
     * The factories live in the companion object, so every instance shares them, and the HTTP ones
     * share one data source factory with a fixed user agent.
     */
    companion object {
        private val localMediaSourceFactory =
            ProgressiveMediaSource.Factory(r(), e_2())
        private val httpDataSourceFactory = DefaultHttpDataSourceFactory("exampleapp-android")
        private val progressiveMediaSourceFactory = ProgressiveMediaSource.Factory(httpDataSourceFactory, e_2())
        private val hlsMediaSourceFactory = HlsMediaSource.Factory(httpDataSourceFactory)
        private val dashMediaSourceFactory = DashMediaSource.Factory(httpDataSourceFactory)
    }

    private val exoPlayer: SimpleExoPlayer

    init {
        val context = App.activity
        val renderersFactory = v(App.activity)
        val trackSelector = com.google.android.exoplayer2.e.f()
        val loadControlBuilder = t.a_2()
        // Buffer lengths come from App.playbackConfig and are passed as whole milliseconds
        // truncated to Int.
        loadControlBuilder.a(
            App.playbackConfig.bufferDuration.milliseconds.toInt(),
            App.playbackConfig.bufferDuration.milliseconds.toInt(),
            App.playbackConfig.startBufferDuration.milliseconds.toInt(),
            App.playbackConfig.startBufferDuration.milliseconds.toInt()
        )
        loadControlBuilder.a(5000, true)
        loadControlBuilder.a(true)

        exoPlayer = x.a(
            context,
            renderersFactory,
            trackSelector,
            loadControlBuilder.a()
        )

        exoPlayer.a(W(100_000L, 100_000L))
        exoPlayer.a(this)
        // The repeat mode is fixed from loop at construction, and REPEAT_MODE_ALL starts the media
        // again after it ends.
        exoPlayer.b(if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
    }

    private var file: Uri? = null
    private var completed = false

    /**
     * Passing the same non-null URI again returns early and keeps the playback state. Null clears
     * file and pauses, and any other URI resets completed.
     */
    fun setFile(uri: Uri?) {
        if (uri != null && uri == file) {
            return
        }
        file = uri
        completed = false
        if (uri == null) {
            pause()
        } else {
            // Only schemes starting with "http", which includes "https", use the HTTP factories.
            // The text after the last dot of the path picks the source: "/live/index.m3u8" gives
            // HLS, "mpd" gives DASH, and a path with no dot falls to progressive.
            val source = if (uri.scheme?.startsWith("http") == true) {
                when (uri.path!!.substringAfterLast('.')) {
                    "m3u8" -> hlsMediaSourceFactory
                    "mpd" -> dashMediaSourceFactory
                    else -> progressiveMediaSourceFactory
                }.createMediaSource(uri)
            } else {
                localMediaSourceFactory.createMediaSource(uri)
            }
            exoPlayer.a(source)
        }
    }

    /**
     * This is true once playback has ended, or whenever the state is anything other than
     * STATE_BUFFERING.
     */
    val canPlay: Boolean
        get() = completed || exoPlayer.c() != Player.STATE_BUFFERING

    val currentTime: Duration
        get() = millisToDuration(exoPlayer.currentPosition)

    val isPlaying: Boolean
        get() = exoPlayer.e()

    fun pause() {
        exoPlayer.b(false)
    }

    fun play() {
        // After completion, play does nothing unless loop is set.
        if (file != null && (!completed || loop)) {
            exoPlayer.b(true)
        }
    }

    fun release() {
        exoPlayer.b(false)
        exoPlayer.x()
    }

    fun setVolume(volume: Double) {
        exoPlayer.a(volume.toFloat())
    }

    fun seekToTime(time: Duration) {
        if (file == null) return
        // With the position at 10.0 s, a target of 10.15 s is ignored.
        if (abs(currentTime.seconds - time.seconds) < 0.2) return //  we are close, don't mess with it
        // Seeks are also dropped while the player is in STATE_IDLE.
        if (exoPlayer.c() == Player.STATE_IDLE) return
        exoPlayer.a(time.milliseconds)
    }

    fun setOnPlayerView(playerView: PlayerView) {
        playerView.setPlayer(exoPlayer)
    }

    override fun onPlayerError(error: ExoPlaybackException?) {
        Logger.error("player failed for file $file ${error?.localizedMessage}")
        exoPlayer.y()
    }

    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        // This is the only place completed is set, and setFile with a new URI clears it.
        if (playbackState == Player.STATE_ENDED) completed = true
    }
}
