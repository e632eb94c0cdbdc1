/*
 * Receives the billing client's connection callbacks. A setup result is always printed, and any
 * response code other than OK is also sent to the logger as an error event carrying the code and
 * debug message; a disconnect is only printed.
 */
package com.evradex

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.evradex.client.singleton.Logger

class BillingSetupListener internal constructor() : BillingClientStateListener {
  override fun onBillingSetupFinished(billingResult: BillingResult) {
    println("billing setup finished ${billingResult.responseCode} ${billingResult.debugMessage}")
    if (billingResult.responseCode != BillingResponseCode.OK) {
      Logger.logError(
        "failed_starting_billing_connection",
        mapOf(
          "responseCode" to "${billingResult.responseCode}",
          "message" to billingResult.debugMessage,
        ),
      )
    }
  }

  /**
   * Only prints; this listener starts no reconnection.
   */
  override fun onBillingServiceDisconnected() {
    println("billing service disconnected")
  }
}
