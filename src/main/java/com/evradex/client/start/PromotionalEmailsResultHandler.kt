/*
 * Handles the reply to a promotional-email toggle request, which arrives as a JSON string or null.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage
import com.evradex.client.widget.Toggle
import com.evradex.client.manifest
import com.evradex.client.singleton.App

class PromotionalEmailsResultHandler(private val toggle: Toggle): (String?) -> Unit {
    override fun invoke(p1: String?) = handleEmailToggleResult(p1)

    fun handleEmailToggleResult(json: String?) {
        // A non-null reply counts as success, so the stored preference is flipped and the start
        // page redrawn.
        if (json != null) {
            manifest.receivingPromotionalEmails = !manifest.receivingPromotionalEmails
            MenuPage.refreshStartPage()
        } else {
            // On null, the toggle's image is updated before the error is shown.
            toggle.updateImage()
            App.instance.showError(callback = PromotionalEmailsRefreshMenu)
        }
    }
}
