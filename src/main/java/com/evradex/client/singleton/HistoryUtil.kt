/*
 * Holds the client's copy of the practice history and the per-sequence user settings that come
 * with it, and keeps that copy in step with the server. Each edit (delete, rename, favorite)
 * changes the local copy first so readers see it at once. It then sends a request whose reply
 * triggers fetchHistory, which replaces the whole copy with the server's. Readers such as
 * isFavorite and getUniqueFavorites look only at the current copy, so they can see local edits the
 * server has not yet confirmed.
 */
package com.evradex.client.singleton

import com.evradex.Duration
import com.evradex.client.Strings
import com.evradex.client.api.DeleteHistoryItemRequest
import com.evradex.client.api.HistoryItem
import com.evradex.client.api.HistoryRequest
import com.evradex.client.api.HistoryResponse
import com.evradex.client.api.RenameHistorySequenceRequest
import com.evradex.client.api.SequenceUserProperties
import com.evradex.client.api.UpdateHistorySequenceFavoritedRequest
import com.evradex.client.controllers.HistoryItemViewController
import com.evradex.client.controllers.start.HistoryPage
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.controllers.start.StatsPage

object HistoryUtil {
    val instance get() = this

    /**
     * Starts empty until the first successful fetch, and each fetch replaces it whole rather than
     * merging into it.
     */
    var historyResponse: HistoryResponse = HistoryResponse()

    fun deletePractice(practiceId: String) {
        Logger.sendEvent(
            "delete_history_item",
            mapOf("practiceId" to practiceId)
        )

        // The id must be in the loaded history, or the non-null assertion throws before any
        // request is sent.
        val historyItem = historyResponse.items.find { it.practiceId == practiceId }!!
        historyResponse = historyResponse.copy(items = historyResponse.items - historyItem)
        // The refetch runs on any reply, so the local list ends up as the server reports it.
        Network.sendRequestWithCallback(DeleteHistoryItemRequest(practiceId)) { fetchHistory() }
    }

    fun fetchHistory() {
        Network.sendRequestWithCallback(HistoryRequest()) { responseString ->
            if (responseString != null) {
                historyResponse = HistoryResponse.parse(responseString)
                HistoryPage.refresh()
                StatsPage.refresh()
                // Open the practice stored under LinkedPracticeId, then clear it
                if (UserPrefs.getString(Key.LinkedPracticeId) != null) {
                    with(App.instance) {
                        val historyItem = historyResponse.items.find { it.practiceId == UserPrefs.getString(Key.LinkedPracticeId)!! }
                        if (historyItem == null) {
                            showAlert(message = Strings.instance.practiceNotFoundMessage)
                        } else {
                            popToViewController(StartViewController::class)
                            StartViewController.goToPage(HistoryPage)
                            // The item view is pushed half a second after the switch to the
                            // history page, not together with it.
                            runAfter(Duration(0.5)) {
                                pushViewController(HistoryItemViewController(historyItem))
                            }
                        }
                        // Cleared whether or not the practice was found, so a linked id is acted
                        // on by one successful fetch only.
                        UserPrefs.remove(Key.LinkedPracticeId)
                    }
                }
            }
        }
    }

    private fun getPropertiesFor(item: HistoryItem): SequenceUserProperties? {
        return getPropertiesForId(item.sequenceId)
    }

    private fun getPropertiesForId(id: String): SequenceUserProperties? {
        return historyResponse.properties[id]
    }

    fun isFavorite(item: HistoryItem) = getPropertiesFor(item)?.isFavorite ?: false

    fun getHistoryItems() = historyResponse.items

    fun getSequenceName(item: HistoryItem) = getPropertiesFor(item)?.name

    fun isSequenceFavorite(sequenceId: String) = getPropertiesForId(sequenceId)?.isFavorite ?: false

    fun renameSequence(sequenceId: String, name: String) {
        // Changes the stored properties object in place; a sequence with no entry yet gets no
        // local change here, only the request.
        getPropertiesForId(sequenceId)?.name = name
        Network.sendRequestWithCallback(RenameHistorySequenceRequest(sequenceId, name)) {
            fetchHistory()
        }
    }

    fun updateSequenceFavorite(
        sequenceId: String,
        favorite: Boolean,
        callback: (success: Boolean) -> Unit = {}
    ) {
        // A practice the loaded history doesn't hold yet (one just played) gets its entry here, so
        // the change shows at once as well.
        val properties = getPropertiesForId(sequenceId) ?: SequenceUserProperties().also {
            historyResponse = historyResponse.copy(properties = historyResponse.properties + (sequenceId to it))
        }
        properties.isFavorite = favorite
        Network.sendRequestWithCallback(UpdateHistorySequenceFavoritedRequest(sequenceId, favorite)) { responseString: String? ->
            fetchHistory()
            // Success means only that the favorite request got a reply; the callback runs right
            // after the refetch is started, not after it finishes.
            callback(responseString != null)
        }
    }

    /**
     * Keeps the first item of each favorited sequence, in history order: items A and B of sequence
     * s1 and C of s2, all favorited, give [A, C].
     */
    fun getUniqueFavorites() = getHistoryItems()
        .filter { isFavorite(it) }
        .distinctBy { it.sequenceId }
}
