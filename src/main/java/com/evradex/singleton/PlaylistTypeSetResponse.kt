/*
 * Handles the reply to setting a practice's playlist type. A null reply reports false. For a
 * practice saved offline, the returned playlists are stored. Saved practices are then refetched,
 * and that result goes to onDone.
 */
package com.evradex.singleton

import com.evradex.api.SetSavedPracticePlaylistTypeResponse
import org.json.JSONObject

internal class PlaylistTypeSetResponse(
    private val onDone: (Boolean) -> Unit,
    private val sequenceId: String
) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        if (json == null) {
            onDone(false)
            return
        }
        val practice = SavedPractices.findPractice(sequenceId)!!
        if (practice.savedForOffline) {
            val response = SetSavedPracticePlaylistTypeResponse(json)
            response.playlists.forEach { SavedPractices.addPlaylist(it) }
        }
        SavedPractices.fetchSavedPractices { onDone(it) }
    }
}
