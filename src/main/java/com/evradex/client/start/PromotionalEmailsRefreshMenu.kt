package com.evradex.client.start

/**
 * Refreshes the menu after the failed-toggle alert closes.
 */
object PromotionalEmailsRefreshMenu: () -> Unit {

    fun refreshMenu() { MenuPage.refreshMenu(MenuPage.instance) }

    override fun invoke() = refreshMenu()
}
