package com.evradex.client.controllers.start

import com.evradex.client.api.Status
import com.evradex.client.singleton.App

internal class EnteredCodeHandler(private val code: String) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // Null means no reply: nothing is logged and EnteredCodeError goes to the error dialog.
        if (message == null) {
            return App.showError(null, EnteredCodeError)
        }

        val status = Status.fromString(message)
        MenuPage.logEvent("submit_code", mapOf("code" to code, "success" to status.success.toString()))

        App.runOnUiThread(SubmitCodeResult(status))
    }
}
