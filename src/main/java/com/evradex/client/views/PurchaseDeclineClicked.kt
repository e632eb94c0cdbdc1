package com.evradex.client.views

import com.evradex.client.controllers.PurchaseViewController

/**
 * Declining is handled the same as pressing back, since both call onBackPressed.
 */
class PurchaseDeclineClicked(private val controller: PurchaseViewController) : () -> Unit {
    override fun invoke() = controller.onBackPressed()
}
