package com.evradex.client.start

import com.evradex.client.Strings
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Logger

object RestorePurchaseAction: () -> Unit {

    fun restorePurchases() {
        try {
            val types = listOf("subs", "inapp")
            val purchases = mutableListOf<String>()

            types.forEach {
                // A null billing service throws here, and the catch below shows an error alert.
                val ownedItems = App.instance.billingService()!!.getPurchases(3, App.instance.context.packageName, it, null)
                purchases.addAll(ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST") ?: listOf())
            }

            // Neither subscription nor one-time lookups returned anything, so nothing is recorded.
            if (purchases.isEmpty()) {
                App.instance.showAlert(Strings.y0(), Strings.z0(), onClose = RestorePurchasesRefreshMenu)
                return
            }

            Logger.instance.logEvent("restored_purchases")
            // Recording starts at index 0, and each handler chains to the next.
            MenuPage.recordPurchases(MenuPage.instance, purchases, 0)

        } catch (e: Exception) {
            Logger.instance.logError("Error getting past purchases: ${e.message}")
            App.instance.showAlert("An Error Occurred", e.message, onClose = RestorePurchasesErrorMenu)
        }
    }

    override fun invoke() = restorePurchases()
}
