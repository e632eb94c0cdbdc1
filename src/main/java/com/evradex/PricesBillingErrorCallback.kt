/*
 * Deferred action that, when invoked, hands the callback an IllegalStateException built from a
 * billing result's response code and debug message.
 */
package com.evradex

import com.android.billingclient.api.BillingResult

internal class PricesBillingErrorCallback(
  private val callback: (Exception) -> Unit,
  private val result: BillingResult,
) : () -> Unit {

  override fun invoke() {
    callback(
      IllegalStateException(
        "Error fetching product prices ${result.responseCode} ${result.debugMessage}",
      ),
    )
  }
}
