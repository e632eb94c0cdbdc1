package com.evradex.client.start

/**
 * Runs when the final purchase-recorded alert is confirmed.
 */
object RecordPurchasesRefreshMenu: () -> Unit {

    fun refreshMenu() {
        MenuPage.refreshMenu(MenuPage.instance)
    }

    override fun invoke() = refreshMenu()
}
