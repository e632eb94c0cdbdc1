/*
 * Steps through purchases one at a time. It records the purchase at index + 1, or, after the last
 * one, shows an alert whose callback runs onDone; with 3 purchases, index 2 ends the loop.
 */
package com.evradex

import com.android.billingclient.api.Purchase
import com.evradex.client.singleton.App

internal class RecordNextPurchase(
  private val index: Int,
  private val purchases: List<Purchase>,
  private val activity: AppActivity,
  private val onDone: () -> Unit,
) : () -> Unit {

  override fun invoke() {
    if (index + 1 >= purchases.size) {
      App.showAlert(callback = RecordPurchasesDone(onDone))
    } else {
      activity.recordPurchases(purchases, index + 1, onDone)
    }
  }
}
