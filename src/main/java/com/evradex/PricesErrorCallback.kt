/*
 * Deferred action that passes a stored exception to the callback when invoked.
 */
package com.evradex

internal class PricesErrorCallback(
  private val callback: (Exception) -> Unit,
  private val error: Exception,
) : () -> Unit {

  override fun invoke() {
    callback(error)
  }
}
