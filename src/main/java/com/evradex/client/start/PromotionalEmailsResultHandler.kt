package com.evradex.client.start

import com.evradex.client.layout.Toggle
import com.evradex.client.manifest
import com.evradex.client.singleton.App

class PromotionalEmailsResultHandler(private val toggle: Toggle): (String?) -> Unit {
    override fun invoke(p1: String?) = handleEmailToggleResult(p1)

    fun handleEmailToggleResult(json: String?) {
        if (json != null) {
            // Flips the cached flag instead of reading the reply, so each toggle must report
            // exactly once.
            manifest().promotionalEmails = !manifest().promotionalEmails
            MenuPage.refreshMenu(MenuPage.instance)
        } else {
            toggle.revert()
            App.instance.showAlert(onClose = PromotionalEmailsRefreshMenu)
        }
    }
}
