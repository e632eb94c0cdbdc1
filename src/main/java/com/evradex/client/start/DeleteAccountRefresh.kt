/*
 * Zero-argument callback that refreshes the shared menu page when invoked.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

internal object DeleteAccountRefresh : () -> Unit {
    override fun invoke() = refresh()

    private fun refresh() {
        MenuPage.instance.refresh()
    }
}
