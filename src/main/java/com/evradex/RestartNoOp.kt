/*
 * Stateless singleton action whose invoke does nothing at all.
 */
package com.evradex

internal object RestartNoOp : () -> Unit {

  override fun invoke() {
  }
}
