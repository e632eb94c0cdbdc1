/*
 * Shows an error alert with the given text, passing a callback that runs onDone.
 */
package com.evradex

import com.evradex.client.singleton.App

internal class RecordPurchasesErrorCallback(
  private val onDone: () -> Unit,
) : (String) -> Unit {
  override fun invoke(error: String) {
    App.showError(message = "Error: $error", callback = RecordPurchasesErrorDone(onDone))
  }
}
