/*
 * Forwards a promo click to the controller, which opens the membership URL.
 */
package com.evradex.client.views

import com.evradex.client.controllers.PurchaseViewController

class PurchasePromoClicked(private val controller: PurchaseViewController) : () -> Unit {
    override fun invoke() = controller.openMembershipUrl()
}
