/*
 * Builds the player's settings panel, choosing portrait or landscape orientation from whether the
 * player's current sequence is portrait, and lets callers redraw that panel through refreshView.
 */
package com.evradex.client.controllers.playback

import com.evradex.client.Orientation
import com.evradex.client.ViewController
import com.evradex.client.views.PlaybackSettingsView

/**
 * Controls the player's settings panel.
 */
class PlaybackSettingsViewController(
    val playbackViewController: PlaybackViewController,
) : ViewController(
        if (playbackViewController.getSequence().isPortrait) Orientation.PORTRAIT else Orientation.LANDSCAPE) {

    override val view: PlaybackSettingsView =
        PlaybackSettingsView(this)


    fun refreshView() {
        view.refresh()
    }
}
