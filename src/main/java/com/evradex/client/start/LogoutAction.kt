/*
 * Logs the user out in a fixed order: it clears saved practices and pages, logs out, refetches
 * history, then reloads the pages.
 */
package com.evradex.client.start

import com.evradex.client.singleton.SavedPractices

internal val logoutAction: () -> Unit = {
    SavedPractices.clearSavedPractices()
    StartViewController.instance().clearPages()
    MenuPage.logoutUser()
    HistoryPage.fetchHistory()
    StartViewController.instance().reloadPages()
}
