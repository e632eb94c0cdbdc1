/*
 * Forwards a possibly null message to the purchase controller, and does nothing when the
 * controller is null.
 */
package com.evradex

import com.evradex.client.controllers.PurchaseViewController

internal class PurchaseMessageCallback(
  private val controller: PurchaseViewController?,
) : (String?) -> Unit {

  override fun invoke(message: String?) {
    controller?.onPurchaseResult(message)
  }
}
