/*
 * Forwards a back press to the controller's onBackPressed when invoked.
 */
package com.evradex.client.views

import com.evradex.client.controllers.PurchaseViewController

class PurchaseBackClicked(private val controller: PurchaseViewController) : () -> Unit {
    override fun invoke() = controller.onBackPressed()
}
