package com.evradex.client.controllers

import com.evradex.client.CommonUri
import com.evradex.client.ViewController
import com.evradex.client.api.LinkType
import com.evradex.client.api.RecordLinkClickedRequest
import com.evradex.client.api.Song
import com.evradex.client.createPlayer
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Network
import com.evradex.client.views.SongView

class SongViewController(private val song: Song) : ViewController() {
    override val view = SongView(this)

    /**
     * The player loads nothing when the song has no url.
     */
    private val player = createPlayer(true).also { song.url?.let { url -> it.load(CommonUri(url)) } }

    fun getSong() = song

    override fun onDispose() {
        player.play()
        player.release()
    }

    /**
     * The click is logged and sent to the server before the URL is opened, so both happen even if
     * opening leaves the app.
     */
    fun openLink(url: String, linkType: LinkType) {
        logClick("link_clicked", mapOf(
            "link_type" to linkType.name,
            "song_id" to song.id,
        ))
        player.play()
        Network.sendRequest(RecordLinkClickedRequest(song.id, linkType))
        App.openUrl(url)
    }
}
