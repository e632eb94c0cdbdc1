/*
 * Deferred action that runs the stored onDone callback when invoked.
 */
package com.evradex

internal class RestoreCompletion1(private val onDone: () -> Unit) : () -> Unit {
  override fun invoke() {
    onDone()
  }
}
