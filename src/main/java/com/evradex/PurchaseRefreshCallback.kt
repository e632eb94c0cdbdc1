/*
 * When invoked, logs a purchase event, then asks the controller, if present, to fetch the manifest
 * and unwind.
 */
package com.evradex

import com.evradex.client.controllers.PurchaseViewController
import com.evradex.client.singleton.Logger

internal class PurchaseRefreshCallback(
  private val controller: PurchaseViewController?,
) : () -> Unit {

  override fun invoke() {
    Logger.logEvent("purchase")
    controller?.fetchManifestAndUnwind()
  }
}
