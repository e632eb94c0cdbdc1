/*
 * Wraps an inflated ExoPlayer PlayerView, with controls turned off, in a full-size relative layout
 * exposed as root; callers attach or detach a player, choose fit or zoom scaling and mirror the
 * picture.
 */
package com.evradex.client.views.sequence

import com.evradex.R
import com.evradex.client.AbstractView
import com.evradex.client.AndroidMediaPlayer
import com.evradex.client.MediaPlayer
import com.evradex.client.View
import com.evradex.client.singleton.activity
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.matchParent

/**
 * Hosts a controller-less [PlayerView] that fills a relative layout.
 */
class VideoView : AbstractView(), View {
    override val root: _RelativeLayout

    private val playerView: PlayerView

    init {
        val layout = _RelativeLayout(activity)
        // Inflated without a parent, so its size comes from the lparams below.
        val view = activity.layoutInflater.inflate(R.layout.exo_custom_player_view, null) as PlayerView
        view.useController = false
        AnkoInternals.addView(layout, view)
        with(layout) {
            view.lparams {
                width = matchParent
                height = matchParent
            }
        }
        playerView = view
        root = layout
    }

    /**
     * Throws ClassCastException for any MediaPlayer that is not an AndroidMediaPlayer.
     */
    fun addPlayer(player: MediaPlayer) {
        (player as AndroidMediaPlayer).attachToView(playerView)
    }

    fun removePlayer() {
        // Detaches the view only; the player itself is not released.
        playerView.player = null
    }

    fun onViewLoaded() {}

    fun onExit() {}

    fun updateVideoFrame() {}

    fun setAspectRatioMode(fit: Boolean) {
        // FIT shows the whole frame inside the view; ZOOM fills the view and crops the overflow.
        playerView.resizeMode = if (fit) AspectRatioFrameLayout.RESIZE_MODE_FIT else AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }

    fun setMirrorVideo(value: Boolean) {
        // Scale -1 flips the video left to right about the view's pivot.
        playerView.scaleX = if (value) -1.0f else 1.0f
    }
}
