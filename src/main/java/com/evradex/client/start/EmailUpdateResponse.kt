/*
 * Handles the email-update reply. A null body shows a generic error. Otherwise the status is
 * parsed: success hides loading and then runs EmailUpdateSuccess, and failure shows the server
 * message.
 */
package com.evradex.client.start

import com.evradex.client.api.parseStatus
import com.evradex.client.singleton.App

internal object EmailUpdateResponse : (String?) -> Unit {
    override fun invoke(json: String?) = onEmailUpdateResponse(json)

    private fun onEmailUpdateResponse(json: String?) {
        when (json) {
            null -> App.instance.showError(callback = EmailUpdateRefresh)
            else -> {
                val status = parseStatus(json)
                if (status.success) {
                    App.instance.hideLoading(EmailUpdateSuccess)
                } else {
                    // A failed status with a null message shows no alert, so the menu is not
                    // refreshed.
                    status.message?.let { App.instance.showAlert(message = it, callback = EmailUpdateErrorRefresh) }
                }
            }
        }
    }
}
