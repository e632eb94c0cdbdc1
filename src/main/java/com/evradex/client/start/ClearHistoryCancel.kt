/*
 * Zero-argument callback that deliberately does nothing when invoked.
 */
package com.evradex.client.start

internal object ClearHistoryCancel : () -> Unit {
    override fun invoke() = doNothing()

    private fun doNothing() {}
}
