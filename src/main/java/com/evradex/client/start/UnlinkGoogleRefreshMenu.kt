package com.evradex.client.start

/**
 * Passed as the onClose callback when an unlink alert is dismissed.
 */
object UnlinkGoogleRefreshMenu: () -> Unit {

    fun refreshMenu() {
        MenuPage.refreshMenu(MenuPage.instance)
    }

    override fun invoke() = refreshMenu()
}
