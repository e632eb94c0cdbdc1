/*
 * Drives an optional media player from a sequence's lifecycle callbacks, following the sequence
 * timer. Playback time, play state and volume are kept here, so a player created later by
 * updateUrl starts at the same point. playerView must be set before onViewLoaded or updateUrl
 * runs.
 */
package com.evradex.sequence

import android.net.Uri
import com.evradex.Duration
import com.evradex.singleton.App
import com.evradex.widget.MediaPlayer
import com.google.android.exoplayer2.ui.PlayerView

class VideoController(private var player: MediaPlayer?) : SequenceViewController.Controller() {
    lateinit var playerView: PlayerView
    private var currentTime = Duration.zero()
    private var isPlaying = false
    private var volume = 1.0

    override fun onViewLoaded() {
        player?.setOnPlayerView(playerView)
    }

    override fun onExit() {
        player?.pause()
        player?.release()
    }

    override fun onPlay() {
        player?.play()
        isPlaying = true
    }

    override fun onTimerAdvanced(time: Duration) {
        currentTime = time
        val player = player ?: return
        // Drift correction runs only when config gives a maximum; with a limit of 0.5, timer 10.0
        // and video 10.7, the video seeks to 10.0.
        val maxVideoDrift = App.config().maxVideoDrift() ?: return
        // Re-sync the video when it drifts too far from the sequence timer
        if (Math.abs(time.toDouble() - player.currentTime.toDouble()) > maxVideoDrift.toDouble()) {
            player.seekToTime(time)
        }
    }

    /**
     * Reports ready when there is no player.
     */
    override fun canPlay(): Boolean = player?.canPlay() ?: true

    override fun onPause() {
        player?.pause()
        isPlaying = false
    }

    override fun onSeek(time: Duration) {
        player?.seekToTime(time)
        currentTime = time
    }

    fun setVolume(value: Double) {
        player?.setVolume(value)
        this.volume = value
    }

    fun updateUrl(url: String?) {
        // A null URL detaches and releases the player; the next non-null URL builds a fresh one.
        if (url == null) {
            playerView.setPlayer(null)
            player?.release()
            player = null
        } else {
            val player = player ?: MediaPlayer().also {
                player = it
                it.setVolume(volume)
                it.setOnPlayerView(playerView)
            }
            player.setFile(Uri.parse(url))
            player.seekToTime(currentTime)
            if (isPlaying) {
                player.play()
            }
        }
    }
}
