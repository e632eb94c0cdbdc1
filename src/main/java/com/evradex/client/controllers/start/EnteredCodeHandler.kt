package com.evradex.client.controllers.start

import com.evradex.client.api.parseStatus
import com.evradex.client.singleton.App
import com.evradex.client.start.EnteredCodeError

internal class EnteredCodeHandler(private val code: String) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // Null means no reply: nothing is logged and EnteredCodeError goes to the error dialog.
        if (message == null) {
            return App.showError(null, EnteredCodeError)
        }

        val status = parseStatus(message)
        MenuPage.logEvent("submit_code", mapOf("code" to code, "success" to status.success.toString()))

        // The status message is shown; once it is dismissed the start screen is refreshed.
        App.runOnMainThread { App.showAlert(message = status.message) { MenuPage.refreshStartPage() } }
    }
}
