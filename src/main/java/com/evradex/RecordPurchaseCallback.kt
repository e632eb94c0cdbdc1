/*
 * Handles the server's reply to recording one purchase. The JSON is parsed, and a failed or
 * missing reply goes to onError with any server message. On success, the purchase is acknowledged
 * with the billing client if it is not yet acknowledged, and then onSuccess is called.
 */
package com.evradex

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.evradex.client.api.PurchaseMembershipResponse

internal class RecordPurchaseCallback(
  private val purchase: Purchase,
  private val activity: AppActivity,
  private val onSuccess: () -> Unit,
  private val onError: (String?) -> Unit,
) : (String?) -> Unit {
  override fun invoke(response: String?) {
    val data = response?.let { PurchaseMembershipResponse.fromJson(it) }
    // A null response, a null parse result, or a success flag that is not true all count as
    // failure.
    if (data?.success != true) {
      onError(data?.errorMessage)
    } else {
      if (!purchase.isAcknowledged) {
        activity.billingClient.acknowledgePurchase(
          AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build(),
          { result ->
            if (result.responseCode != BillingResponseCode.OK) {
              throw IllegalStateException("Error acknowledging purchase ${result.responseCode} ${result.debugMessage}")
            }
          },
        )
      }
      // Runs without waiting for the acknowledgement, whose listener is called later by the
      // billing client.
      onSuccess()
    }
  }
}
