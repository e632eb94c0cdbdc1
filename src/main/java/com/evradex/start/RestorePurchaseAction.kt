package com.evradex.start

import com.evradex.Strings
import com.evradex.layout.hideView
import com.evradex.singleton.App
import com.evradex.singleton.Logger

/**
 * RestorePurchaseAction
 *
 * Restores previously purchased items (subscriptions and in-app) via Google Play.
 *
 * Steps:
 * - Query IInAppBillingService for purchased subs and one-time items
 * - If none found, alert the user and hide spinner
 * - If purchases found, log event and start recording them (MenuPage)
 *
 * Errors are caught and displayed to the user, and the spinner is hidden.
 */
object RestorePurchaseAction {
    fun restorePurchases() {
        try {
            val purchases = mutableListOf<String>()
            // Subscriptions and one-time items are gathered into one list.
            for (type in listOf("subs", "inapp")) {
                // A null billing service makes !! throw, which the catch below reports.
                val resp = App.billingService()!!.getPurchases(
                    3,
                    App.context().packageName,
                    type,
                    null,
                )
                // A missing data list counts as no purchases instead of failing.
                purchases.addAll(
                    resp.getStringArrayList("INAPP_PURCHASE_DATA_LIST") ?: emptyList(),
                )
            }
            if (purchases.isEmpty()) {
                App.showAlert(Strings.noPurchasesTitle(), Strings.noPurchasesMessage()) {
                    hideView(StartViewController.instance.spinner)
                }
            } else {
                Logger.logEvent("restored_purchases")
                // Recording goes one purchase at a time; the callback after the last one hides the
                // spinner.
                MenuPage.recordPurchases(purchases, 0)
            }
        } catch (e: Exception) {
            Logger.timeEvent("Error getting past purchases: " + e.message)
            App.showAlert("An Error Occurred", e.message) {
                hideView(StartViewController.instance.spinner)
            }
        }
    }
}
