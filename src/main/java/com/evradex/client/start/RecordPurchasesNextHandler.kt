/*
 * Callback run after one purchase is recorded, moving through the list one index at a time.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage
import com.evradex.client.singleton.App

class RecordPurchasesNextHandler(
        private val purchases: List<String>,
        private val index: Int): (String?) -> Unit {

    fun restoreNextPurchase(json: String?) {
        // With three purchases and index 2, the test 3 < 3 fails, so the list ends with a
        // non-error alert.
        if (index + 1 < purchases.size) {
            MenuPage.recordPurchases(MenuPage.instance, purchases, index + 1)
        } else {
            App.instance.showAlert(error = false, onOkayCallback = RecordPurchasesRefreshMenu)
        }
    }

    override fun invoke(p1: String?) = restoreNextPurchase(p1)
}
