package com.evradex.client

import android.net.Uri
import com.evradex.Duration
import com.evradex.client.singleton.activity
import com.evradex.fromMillis
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import l2.s0_2
import q2.i_2

/**
 * Each instance owns one ExoPlayer. The loop flag is fixed at construction and decides both repeat
 * mode and whether a completion callback is allowed.
 */
class AndroidMediaPlayer(private val loop: Boolean) : MediaPlayer, Player.Listener {

    private val player: ExoPlayer = ExoPlayer.Builder(activity)
        .j(s0_2(100000, 100000))
        .build()

    private var uri: Uri? = null
    private var finished: Boolean = false

    init {
        player.K(this)
        player.F(if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
    }

    private var onEnded: (() -> Unit)? = null
    override fun setOnCompletion(callback: () -> Unit) {
        // A completion callback is refused with IllegalStateException when loop is set.
        check(!loop)
        onEnded = callback
    }

    override fun setFile(file: CommonUri?, duration: Duration?) {
        setUri(file?.toUri())
        // A non-null duration is applied as a start offset after the new source is set.
        duration?.let { seekTo(it) }
    }

    /**
     * ExoPlayer reports an unknown duration as a negative value; clamping turns that into zero.
     */
    override val duration: Duration get() = Math.max(0L, player.duration).fromMillis()
    override val position: Duration get() = player.f0().fromMillis()

    override var volume: Double
        get() = player.g().toDouble()
        set(value) {
            player.e(value.toFloat())
        }

    companion object {
        private val fileSourceFactory =
            ProgressiveMediaSource.Factory(FileDataSource.Factory(), i_2())
        private val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("downdog-android")
        private val httpSourceFactory =
            ProgressiveMediaSource.Factory(httpDataSourceFactory, i_2())
        private val hlsSourceFactory =
            HlsMediaSource.Factory(httpDataSourceFactory)
                .setAllowChunklessPreparation(true)
        private val dashSourceFactory =
            DashMediaSource.Factory(httpDataSourceFactory)
    }

    private fun setUri(newUri: Uri?) {
        // A null uri always resets and pauses. Setting the same non-null uri again does nothing,
        // so playback is not restarted.
        if (newUri == null || newUri != uri) {
            uri = newUri
            // Cleared so that play() works again on the new source.
            finished = false
            if (newUri != null) {
                val sourceFactory =
                    if (newUri.scheme?.startsWith("http") == true) {
                        when (newUri.path!!.substringAfterLast('.')) {
                            "mpd" -> dashSourceFactory
                            "m3u8" -> hlsSourceFactory
                            else -> httpSourceFactory
                        }
                    } else {
                        fileSourceFactory
                    }
                val source = sourceFactory.b(MediaItem.Builder()
                    .g(newUri)
                    .c(MediaItem.LiveConfiguration.Builder()
                        .j(1.0f)
                        .h(1.0f)
                        .k(3_600_000L)
                        .f())
                    .a())
                player.c(source)
                player.q()
            } else {
                pause()
            }
        }
    }

    fun attachToView(playerView: StyledPlayerView) {
        playerView.setPlayer(player)
    }

    override fun release() {
        player.E(false)
        player.a()
    }

    override val prepared: Boolean get() = false

    override fun seekTo(time: Duration) {
        // Seeking is skipped when no uri is set, when already at that time, or while the player is
        // idle.
        if (uri != null && position != time && player.l() != Player.STATE_IDLE) {
            player.A(time.toMillis())
        }
    }

    /**
     * Called when the player reports an error.
     *
     * @param error A [PlaybackException] describing the error.
     */
    override fun O(error: PlaybackException) {
        println("player failed for file $uri ${error.localizedMessage}")
        player.q()
    }


    override fun S(i: Int) {
        if (i == Player.STATE_ENDED) {
            finished = true
            onEnded?.invoke()
        }
    }

    /**
     * Counts as loaded once finished, or at any time the state is not buffering.
     */
    override val isLoaded: Boolean get() = finished || player.l() != Player.STATE_BUFFERING

    override fun play() {
        // A finished non-looping player stays paused until a new uri clears finished.
        if (uri != null && (!finished || loop)) {
            player.E(true)
        }
    }

    override fun pause() {
        player.E(false)
    }

    override val isPlaying: Boolean get() = player.n()
}
