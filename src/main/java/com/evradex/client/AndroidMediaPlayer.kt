/*
 * Plays one local or streamed file at a time through an ExoPlayer and adapts it to the app's
 * MediaPlayer interface. setFile turns a CommonUri into an Android Uri, picks a DASH, HLS,
 * progressive HTTP or local-file source from its scheme and extension, prepares it and may seek.
 * play and pause only toggle playWhenReady. The object listens to its own player: reaching the end
 * sets finished and fires the completion callback, and an error re-prepares the source. The shared
 * state in uri and finished decides whether setFile reloads, whether seeks are sent and whether
 * play restarts.
 */
package com.evradex.client

import android.net.Uri
import com.evradex.Duration
import com.evradex.client.singleton.activity
import com.evradex.fromMillis
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory

class AndroidMediaPlayer(private val loop: Boolean) : MediaPlayer, Player.Listener {

    /**
     * Lets a seek land up to 100,000 microseconds (0.1 s) either side of the target, so the player
     * may stop at a nearby sync point instead of the exact time.
     */
    private val player: ExoPlayer = ExoPlayer.Builder(activity)
        .setSeekParameters(SeekParameters(100000, 100000))
        .build()

    private var uri: Uri? = null
    /**
     * Set when playback ends and cleared only when a different file is loaded; it blocks play for
     * a non-looping player and makes isPrepared true.
     */
    private var finished: Boolean = false

    init {
        player.addListener(this)
        player.setRepeatMode(if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
    }

    private var onEnded: (() -> Unit)? = null
    override fun setOnCompletion(callback: () -> Unit) {
        // A looping player repeats instead of ending, so the callback could never fire; asking for
        // one throws IllegalStateException.
        check(!loop)
        onEnded = callback
    }

    override fun setFile(file: CommonUri?, duration: Duration?) {
        setUri(file?.toUri())
        // The seek comes after setUri so it targets the new source, and it is sent even when the
        // same file is set again.
        duration?.let { seekTo(it) }
    }

    /**
     * ExoPlayer reports a negative unset value until the length is known, so the result is clamped
     * to zero.
     */
    override val duration: Duration get() = fromMillis(Math.max(0L, player.duration))
    override val position: Duration get() = fromMillis(player.currentPosition)

    override var volume: Double
        get() = player.volume.toDouble()
        set(value) {
            player.volume = value.toFloat()
        }

    companion object {
        private val fileSourceFactory =
            ProgressiveMediaSource.Factory(FileDataSource.Factory(), DefaultExtractorsFactory())
        /**
         * One HTTP data source factory backs the progressive, HLS and DASH factories, so they all
         * send the same user agent.
         */
        private val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("downdog-android")
        private val httpSourceFactory =
            ProgressiveMediaSource.Factory(httpDataSourceFactory, DefaultExtractorsFactory())
        private val hlsSourceFactory =
            HlsMediaSource.Factory(httpDataSourceFactory)
                .setAllowChunklessPreparation(true)
        private val dashSourceFactory =
            DashMediaSource.Factory(httpDataSourceFactory)
    }

    private fun setUri(newUri: Uri?) {
        // Setting the current file again is a no-op and does not restart playback; null always
        // passes, so reset always clears and pauses.
        if (newUri == null || newUri != uri) {
            uri = newUri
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
                        // Any other scheme, including the file URIs built by CommonUri.toUri, is
                        // read from storage.
                        fileSourceFactory
                    }
                val source = sourceFactory.createMediaSource(MediaItem.Builder()
                    .setUri(newUri)
                    .setLiveConfiguration(MediaItem.LiveConfiguration.Builder()
                        .setMinPlaybackSpeed(1.0f)
                        .setMaxPlaybackSpeed(1.0f)
                        .setTargetOffsetMs(3_600_000L)
                        .build())
                    .build())
                player.setMediaSource(source)
                // Preparing starts loading but not playback; play must still set playWhenReady.
                player.prepare()
            } else {
                pause()
            }
        }
    }

    fun attachToView(playerView: StyledPlayerView) {
        playerView.setPlayer(player)
    }

    /**
     * The same for the plain PlayerView that VideoView hosts.
     */
    fun attachToView(playerView: PlayerView) {
        playerView.setPlayer(player)
    }

    override fun release() {
        player.playWhenReady = false
        player.release()
    }

    override val isLooping: Boolean get() = loop

    override fun reset() {
        // Clears the source so the next setFile starts afresh, and leaves the player paused.
        setUri(null)
        // setUri(null) only pauses, so stopping and clearing leaves the player idle, and seekTo
        // ignores requests until a new file is set.
        player.stop()
        player.clearMediaItems()
    }

    override fun seekTo(time: Duration) {
        // A seek is sent only when a file is loaded, the time differs from the current position
        // and the player is not idle.
        if (uri != null && position != time && player.playbackState != Player.STATE_IDLE) {
            player.seekTo(time.millis)
        }
    }

    /**
     * Called when the player reports an error.
     *
     * @param error A [PlaybackException] describing the error.
     */
    override fun onPlayerError(error: PlaybackException) {
        println("player failed for file $uri ${error.localizedMessage}")
        // Preparing again from the error state retries the same media source.
        player.prepare()
    }


    override fun onPlaybackStateChanged(i: Int) {
        if (i == Player.STATE_ENDED) {
            // finished is set before the callback runs, so a callback that loads a different file
            // clears it again and can play at once.
            finished = true
            onEnded?.invoke()
        }
    }

    /**
     * Every state except buffering counts as prepared, and an ended player counts as prepared
     * whatever its state.
     */
    override val isPrepared: Boolean get() = finished || player.playbackState != Player.STATE_BUFFERING

    override fun play() {
        // A finished non-looping player stays stopped until a different file is set.
        if (uri != null && (!finished || loop)) {
            player.playWhenReady = true
        }
    }

    override fun pause() {
        player.playWhenReady = false
    }

    override val isPlaying: Boolean get() = player.isPlaying
}
