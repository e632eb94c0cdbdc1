/*
 * On logout, fetches history, resets the start pages, refreshes them and moves to the first
 * visible page.
 */
package com.evradex.client.controllers.start

import com.evradex.client.singleton.HistoryUtil

internal object LogoutClickedHandler : () -> Unit {
    override fun invoke() {
        HistoryUtil.fetchHistory()
        StartViewController.resetPages()
        MenuPage.refreshStartPage()
        // first() throws if getVisiblePages() returns an empty list.
        StartViewController.goToPage(StartViewController.getVisiblePages().first())
    }
}
