package com.evradex.client.start

import com.evradex.client.singleton.App
import com.evradex.client.singleton.Logger

object RestorePurchaseAction: () -> Unit {

    fun restorePurchases() {
        Logger.logEvent("restored_purchases")
        // The activity asks the store for the purchases, records each one it finds and shows an
        // alert when there are none or the store fails; the menu is refreshed afterwards.
        App.instance.restorePurchases(RestorePurchasesRefreshMenu)
    }

    override fun invoke() = restorePurchases()
}
