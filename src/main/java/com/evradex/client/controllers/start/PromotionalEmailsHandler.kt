/*
 * Applies a promotional-emails choice after the response: a null message shows an error, and any
 * other stores the flag and refreshes the views.
 */
package com.evradex.client.controllers.start

import com.evradex.client.manifest
import com.evradex.client.singleton.App

internal class PromotionalEmailsHandler(private val promotionalEmails: Boolean) : (String?) -> Unit {
    override fun invoke(message: String?) {
        if (message == null) {
            return App.showError(null, PromotionalEmailsError)
        }
        // The value stored is the one passed at construction, not anything read from message.
        manifest.receivingPromotionalEmails = promotionalEmails
        MenuPage.view.refresh()
        MenuPage.refreshStartPage()
    }
}
