package com.evradex.start

import com.evradex.layout.hideView
import com.evradex.singleton.App
import org.json.JSONObject

/**
 * Handles asynchronous posts of past purchases to the server.
 * After the last purchase is posted, refreshes the app and hides the spinner.
 */
class PurchaseRecordCallback(
    private val purchases: List<String>,
    private val index: Int,
) {
    /**
     * Called when the server responds after recording a purchase.
     * @param json JSON response from the server.
     */
    fun onPurchaseRecorded(json: JSONObject?) {
        // Purchases post one by one: with three, responses at indices 0 and 1 post the next, index
        // 2 ends the chain.
        if (index + 1 < purchases.size) {
            // Continue recording purchases
            MenuPage.recordPurchases(purchases, index + 1)
        } else {
            // All purchases recorded: refresh, then hide spinner
            App.refresh(false) {
                // Spinner stays until the refresh completes.
                hideView(StartViewController.instance.spinner)
            }
        }
    }
}
