/*
 * Reports a Google Fit outcome. It shows an alert with the success or failure string, then
 * refreshes both the menu page and its start page.
 */
package com.evradex.client.start

import com.evradex.client.Strings
import com.evradex.client.controllers.start.MenuPage
import com.evradex.client.singleton.App

internal object GoogleFitResult : (Boolean) -> Unit {
    override fun invoke(success: Boolean) = onGoogleFitResult(success)

    private fun onGoogleFitResult(success: Boolean) {
        if (success) {
            App.instance.showAlert(message = Strings.instance.googleFitSuccess())
        } else {
            App.instance.showAlert(message = Strings.instance.googleFitFailure())
        }
        // Both refreshes run whatever the outcome.
        MenuPage.instance.refresh()
        MenuPage.instance.refreshStartPage()
    }
}
