package com.evradex.client.start

import com.evradex.client.Strings
import com.evradex.client.singleton.App

internal object GoogleFitResult : (Boolean) -> Unit {
    override fun invoke(success: Boolean) = onGoogleFitResult(success)

    private fun onGoogleFitResult(success: Boolean) {
        if (success) {
            App.instance.showDialog(message = Strings.instance.googleFitSuccess())
        } else {
            App.instance.showDialog(message = Strings.instance.googleFitFailure())
        }
        // Either outcome shows a dialog, then refreshes Google Fit state and the menu.
        MenuPage.instance.refreshGoogleFit()
        MenuPage.instance.refresh()
    }
}
