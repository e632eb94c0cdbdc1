/*
 * Handles the reply to a submitted code and keeps the code for reporting. A null body shows an
 * error. Otherwise the reply is parsed, logged, and its message is shown once loading hides.
 */
package com.evradex.client.start

import com.evradex.client.api.parseSubmitCodeResponse
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Logger

internal class EnteredCodeResponse(private val code: String) : (String?) -> Unit {
    override fun invoke(json: String?) = onCodeSubmitted(json)

    private fun onCodeSubmitted(json: String?) {
        if (json == null) {
            App.instance.showError(callback = EnteredCodeError)
            return
        }
        val response = parseSubmitCodeResponse(json)

        // The event records the submitted code and the success flag, both as strings.
        Logger.sendEvent("submit_code", mapOf("code" to code, "success" to response.success.toString()))
        App.instance.hideLoading(EnteredCodeMessage(response))
    }
}
