/*
 * Shows one song and starts playing its preview as soon as the controller is built. onDestroy
 * pauses and releases the player. openLink logs the click, pauses playback, records the click with
 * the server and then opens the url.
 */
package com.evradex.client.controllers

import com.evradex.client.CommonUri
import com.evradex.client.ViewController
import com.evradex.client.api.LinkType
import com.evradex.client.api.RecordLinkClickedRequest
import com.evradex.client.api.Song
import com.evradex.client.createMediaPlayer
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Network
import com.evradex.client.views.SongView

class SongViewController(private val song: Song) : ViewController() {
    override val view = SongView(this)

    /**
     * The player loads and plays nothing when the song has no preview url.
     */
    private val player = createMediaPlayer().also {
        song.previewUrl?.let { url ->
            it.setFile(CommonUri(url))
            it.play()
        }
    }

    fun getSong() = song

    override fun onDestroy() {
        player.pause()
        player.release()
    }

    fun openLink(url: String, linkType: LinkType) {
        logClick("link_clicked", mapOf(
            "link_type" to linkType.name,
            "song_id" to song.id,
        ))
        // Pausing here stops the preview before the external url opens.
        player.pause()
        Network.sendRequest(RecordLinkClickedRequest(song.id, linkType))
        App.openUrls(listOf(url))
    }
}
