/*
 * Deferred action that simply runs onDone when invoked.
 */
package com.evradex

internal class RecordPurchasesDone(
  private val onDone: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    onDone()
  }
}
