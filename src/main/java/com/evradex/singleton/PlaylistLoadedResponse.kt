package com.evradex.singleton

import com.evradex.api.Playlist
import com.evradex.api.SavedPractice
import org.json.JSONObject

/**
 * Stores a loaded playlist and attaches it to the saved practice.
 */
internal class PlaylistLoadedResponse(
    private val practice: SavedPractice,
) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        // A null response is ignored, so the practice gets no playlist and nobody is notified.
        if (json == null) {
            return
        }
        val playlist = Playlist(json)
        // Stored before being attached to the practice.
        SavedPractices.addPlaylist(playlist)
        SavedPractices.setPlaylistForPractice(practice, playlist)
    }
}
