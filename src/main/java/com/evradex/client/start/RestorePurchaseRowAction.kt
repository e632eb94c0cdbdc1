package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

/**
 * Click handler for the restore row; its label comes from the manifest.
 */
internal class RestorePurchaseRowAction(private val page: MenuPage) : () -> Unit {
    override fun invoke() {
        page.restorePurchaseClicked()
    }
}
