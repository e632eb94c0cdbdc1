/*
 * Builds the song-play recording call; a null playlistId goes into the map as it is.
 */
package com.evradex.client.api

import com.evradex.client.manifest

internal class RecordSongPlayRequest(songId: String, playlistId: String?) : Request() {
    override val params = mapOf(
            "songId" to songId,
            "playlistId" to playlistId
    )

    override val endpoint: String
        get() = manifest.recordSongPlayUrl
}
