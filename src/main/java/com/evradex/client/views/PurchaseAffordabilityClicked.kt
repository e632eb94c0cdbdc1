/*
 * Forwards a click to the controller, which opens the affordability screen or a link.
 */
package com.evradex.client.views

import com.evradex.client.controllers.PurchaseViewController

class PurchaseAffordabilityClicked(private val controller: PurchaseViewController) : () -> Unit {
    override fun invoke() = controller.openAffordabilityOrLink()
}
