/*
 * Deferred action that, when invoked, just runs the stored onDone callback.
 */
package com.evradex

internal class RestoreCompletion2(private val onDone: () -> Unit) : () -> Unit {
  override fun invoke() {
    onDone()
  }
}
