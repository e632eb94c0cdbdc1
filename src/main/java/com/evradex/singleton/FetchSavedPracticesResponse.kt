/*
 * Handles the result of a saved-practices fetch. A null reply reports false through onDone.
 * Otherwise the response replaces the SavedPractices state, and the offline-saved practices from
 * before and after are compared by sequenceId. The page is then refreshed, and onDone(true)
 * follows.
 */
package com.evradex.singleton

import com.evradex.api.SavedPracticesResponse
import com.evradex.start.SavedPracticesPage
import org.json.JSONObject

/**
 * Applies a fetched saved practices response and syncs the practices saved for offline use.
 */
internal class FetchSavedPracticesResponse(
    private val onDone: (Boolean) -> Unit,
) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        if (json == null) {
            onDone(false)
            return
        }
        // Snapshot taken before setResponse, because afterwards SavedPractices.practices is read
        // again to get the new set.
        val loadedBefore = SavedPractices.practices.filter { it.savedForOffline }
        val savedPracticesResponse = SavedPracticesResponse(json)
        SavedPractices.setResponse(savedPracticesResponse)

        // Every id in either set is compared, and the offline copies are brought in line with the
        // response.
        val loadedAfter = SavedPractices.practices.filter { it.savedForOffline }

        (loadedBefore + loadedAfter).map { it.sequenceId }.toSet().forEach {
            val beforeSaved = loadedBefore.find { practice -> practice.sequenceId == it }
            val afterSaved = loadedAfter.find { practice -> practice.sequenceId == it }

            if (beforeSaved == null) {
                // Each id comes from the union of both sets, so an id missing before must be
                // present after and this !! cannot fail.
                SavedPractices.saveOffline(afterSaved!!)
            } else if (afterSaved == null) {
                SavedPractices.unsaveOffline(beforeSaved)
            } else if (beforeSaved.visualType != afterSaved.visualType) {
                // A changed visualType removes the old offline copy before the new one is saved.
                SavedPractices.unsaveOffline(beforeSaved)
                SavedPractices.saveOffline(afterSaved)
            } else {
                // Playlist ids are compared as sets, so order and duplicates are ignored. For
                // example, [a, b] before and [b, c] after gives the removed ids [a].
                val beforeIds = beforeSaved.playlistIds.toSet()
                val afterIds = afterSaved.playlistIds.toSet()
                if (beforeIds != afterIds) {
                    SavedPractices.addPlaylist(SavedPractices.loadPlaylist((beforeIds - afterIds).toList()))
                    SavedPractices.loadPlaylists(afterSaved)
                }
            }
        }

        // The view is refreshed before success is reported to the caller.
        SavedPracticesPage.refreshView()
        onDone(true)
    }
}
