/*
 * Deferred action that runs the stored onDone when invoked.
 */
package com.evradex

internal class RecordPurchasesErrorDone(private val onDone: () -> Unit) : () -> Unit {
  override fun invoke() {
    onDone()
  }
}
