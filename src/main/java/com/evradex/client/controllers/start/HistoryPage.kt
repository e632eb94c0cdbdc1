/*
 * Backs the history page of the start screen, showing either the full history from HistoryUtil or
 * only unique favorites, depending on a private flag. The flag drives historyItems, and through it
 * emptyMessage. Changing the flag logs an event and refreshes the view, and tapping an item pushes
 * a detail controller for it.
 */
package com.evradex.client.controllers.start

import com.evradex.client.Strings
import com.evradex.client.api.HistoryItem
import com.evradex.client.controllers.HistoryItemViewController
import com.evradex.client.manifest
import com.evradex.client.singleton.App
import com.evradex.client.singleton.HistoryUtil
import com.evradex.client.views.start.HistoryPageView

internal object HistoryPage : Page {
    override val view = HistoryPageView()

    // The history is fetched when the page is made; the reply redraws this page and the stats.
    init {
        HistoryUtil.fetchHistory()
    }

    override val title: String
        get() = manifest.practicesPageTitle

    override val isLoading: Boolean
        get() = manifest.displayPracticesPage

    override fun refresh() {
        view.refresh()
    }

    private var favorites: Boolean = false

    val isFavorites: Boolean
        get() = favorites

    val historyItems: List<HistoryItem>
        get() = if (favorites) {
            HistoryUtil.getUniqueFavorites()
        } else {
            HistoryUtil.getHistoryItems()
        }

    /**
     * Null when there are items to show; otherwise the favorites message if the full history still
     * has entries, and the general no-history message if it is empty.
     */
    val emptyMessage: String?
        get() = if (historyItems.isEmpty()) if (HistoryUtil.getHistoryItems().isNotEmpty()) Strings.noFavoritesMessage else Strings.noHistoryMessage else null

    fun openItem(item: HistoryItem) {
        App.pushViewController(HistoryItemViewController(item))
    }

    fun setFavorites(updated: Boolean) {
        // An unchanged value returns early, so no event is logged and the view is not refreshed
        // twice.
        if (favorites != updated) {
            logEvent("update_display_favorites", mapOf("favorites" to updated.toString()))
        } else return
        favorites = updated
        view.refresh()
    }
}
