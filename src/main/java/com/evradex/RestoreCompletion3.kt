/*
 * Deferred action whose invoke only calls the stored onDone callback.
 */
package com.evradex

internal class RestoreCompletion3(private val onDone: () -> Unit) : () -> Unit {
  override fun invoke() {
    onDone()
  }
}
