/*
 * Buys the product that matches the view's current period and product type by passing that
 * product's productId to purchaseClicked.
 */
package com.evradex.client.views

class PurchaseStartPurchase(private val view: PurchaseView) : () -> Unit {
    override fun invoke() = view.controller.purchaseClicked(
        view.controller.findProduct(
            view.period,
            view.productType
        ).productId
    )
}
