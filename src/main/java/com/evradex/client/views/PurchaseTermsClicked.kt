/*
 * Forwards a terms click to the controller, which opens the terms.
 */
package com.evradex.client.views

import com.evradex.client.controllers.PurchaseViewController

class PurchaseTermsClicked(private val controller: PurchaseViewController) : () -> Unit {
    override fun invoke() = controller.openTerms()
}
