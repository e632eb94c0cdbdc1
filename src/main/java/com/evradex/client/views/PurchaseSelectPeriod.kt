/*
 * Sets the view's period from the toggle state (true is YEARLY, false is MONTHLY), then refreshes
 * its toggles to match.
 */
package com.evradex.client.views

import com.evradex.client.api.ProductPeriod

class PurchaseSelectPeriod(private val view: PurchaseView) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        view.period = if (!it) ProductPeriod.MONTHLY else ProductPeriod.YEARLY
        view.updateToggles()
    }
}
