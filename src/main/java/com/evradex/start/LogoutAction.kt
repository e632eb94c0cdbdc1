package com.evradex.start

import com.evradex.layout.hideView
import com.evradex.singleton.SavedPractices

/**
 * LogoutAction
 *
 * Clears saved practices and refreshes the UI to the logged-out state.
 *
 * Steps:
 * 1. Clear saved practices.
 * 2. Fetch and reload the practice history.
 * 3. Refresh the Start screen to reflect the logged-out state.
 * 4. Hide the spinner overlay and prompt the user to log in again.
 */
object LogoutAction {
    /**
     * Local practices are cleared before history is fetched and the view refreshed; the spinner is
     * hidden only afterwards, just before the login prompt.
     */
    fun logout() {
        // Clear saved practices
        SavedPractices.clear()
        // Reload history
        HistoryPage.fetchHistory()
        // Refresh logged-out UI state
        StartViewController.instance.refreshView()
        // Remove spinner overlay
        hideView(StartViewController.instance.spinner)
        // Prompt user to sign in
        StartViewController.instance.promptLogin()
    }
}
