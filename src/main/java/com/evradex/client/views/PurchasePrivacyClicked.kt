/*
 * Forwards a privacy click to the controller, which opens the privacy policy.
 */
package com.evradex.client.views

import com.evradex.client.controllers.PurchaseViewController

class PurchasePrivacyClicked(private val controller: PurchaseViewController) : () -> Unit {
    override fun invoke() = controller.openPrivacyPolicy()
}
