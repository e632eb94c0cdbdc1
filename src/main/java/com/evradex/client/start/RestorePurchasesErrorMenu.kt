package com.evradex.client.start

/**
 * Refreshes the menu after the restore-failure alert closes.
 */
object RestorePurchasesErrorMenu: () -> Unit {

    fun refreshMenu() {
        MenuPage.refreshMenu(MenuPage.instance)
    }

    override fun invoke() = refreshMenu()
}
