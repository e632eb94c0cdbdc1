package com.evradex.client.start

/**
 * Refreshes the menu after the no-purchases alert closes.
 */
object RestorePurchasesRefreshMenu: () -> Unit {

    fun refreshMenu() {
        MenuPage.refreshMenu(MenuPage.instance)
    }

    override fun invoke() = refreshMenu()
}
