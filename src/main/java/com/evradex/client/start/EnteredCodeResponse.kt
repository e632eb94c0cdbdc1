package com.evradex.client.start

import com.evradex.client.api.parseSubmitCodeResponse
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Logger

/**
 * Keeps the submitted code so the log entry records it with the result.
 */
internal class EnteredCodeResponse(private val code: String) : (String?) -> Unit {
    override fun invoke(json: String?) = onCodeSubmitted(json)

    private fun onCodeSubmitted(json: String?) {
        if (json == null) {
            App.instance.showNetworkError(onDismiss = EnteredCodeError)
            // Nothing is logged when no response arrived.
            return
        }
        val response = json.parseSubmitCodeResponse()

        Logger.log("submit_code", mapOf("code" to code, "success" to response.isSuccess()))
        App.instance.hideLoading(then = EnteredCodeMessage(response))
    }
}
