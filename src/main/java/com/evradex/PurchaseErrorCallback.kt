/*
 * When invoked, sends the purchase controller an error text built from the billing code and debug
 * message; a null controller makes it a no-op.
 */
package com.evradex

import com.android.billingclient.api.BillingResult
import com.evradex.client.controllers.PurchaseViewController

internal class PurchaseErrorCallback(
  private val controller: PurchaseViewController?,
  private val result: BillingResult,
) : () -> Unit {

  override fun invoke() {
    controller?.onPurchaseResult("Error ${result.responseCode}: ${result.debugMessage}")
  }
}
