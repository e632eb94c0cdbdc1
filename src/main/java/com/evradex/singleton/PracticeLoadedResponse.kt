/*
 * Handles a loaded practice. A null reply is dropped without any callback. Otherwise the sequence
 * and playlists are stored, the practice is marked loaded, and the page is refreshed.
 */
package com.evradex.singleton

import com.evradex.api.PracticeResponse
import com.evradex.api.SavedPractice
import com.evradex.start.SavedPracticesPage
import org.json.JSONObject

/**
 * Stores the sequence and playlists of a loaded practice and marks it as loaded.
 */
internal class PracticeLoadedResponse(
    private val practice: SavedPractice,
) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        if (json == null) {
            return
        }

        val response = PracticeResponse(json)
        val (sequence, playlists) = response.sequence to response.playlists
        SavedPractices.addSequence(sequence)
        playlists.forEach { SavedPractices.addPlaylist(it) }
        // This runs only after the sequence and playlists are stored.
        SavedPractices.markLoaded(practice)
        SavedPracticesPage.refreshView()
    }
}
