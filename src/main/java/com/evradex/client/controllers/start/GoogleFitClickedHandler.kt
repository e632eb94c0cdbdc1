/*
 * Shows an on or off alert for the Google Fit flag, then refreshes the menu and the start page.
 */
package com.evradex.client.controllers.start

import com.evradex.client.Strings
import com.evradex.client.singleton.App

internal object GoogleFitClickedHandler : (Boolean) -> Unit {
    override fun invoke(message: Boolean) {
        if (!message) {
            App.showAlert(null, Strings.googleFitOffMessage(), null)
        } else {
            App.showAlert(null, Strings.googleFitOnMessage(), null)
        }
        // Both refreshes run for either flag value, after the alert call.
        MenuPage.refresh()
        MenuPage.refreshStartPage()
    }
}
