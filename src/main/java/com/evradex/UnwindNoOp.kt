/*
 * Singleton action with an empty invoke, usable wherever a callback is required.
 */
package com.evradex

internal object UnwindNoOp : () -> Unit {

  override fun invoke() {
  }
}
