package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

/**
 * Click handler for the support row, added only when manifest support is non-null.
 */
internal class SupportRowAction(private val page: MenuPage) : () -> Unit {
    override fun invoke() {
        page.onMessageClicked()
    }
}
