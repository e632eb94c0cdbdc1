/*
 * Deferred action that holds a parsed code-submit response. When invoked, it shows that response's
 * message in an alert whose callback refreshes the menu page.
 */
package com.evradex.client.start

import com.evradex.client.api.SubmitCodeResponse
import com.evradex.client.singleton.App

internal class EnteredCodeMessage(private val response: SubmitCodeResponse) : () -> Unit {
    override fun invoke() = showCodeResponseMessage()

    private fun showCodeResponseMessage() {
        App.instance.showAlert(
            message = response.message,
            callback = EnteredCodeRefresh,
        )
    }
}
