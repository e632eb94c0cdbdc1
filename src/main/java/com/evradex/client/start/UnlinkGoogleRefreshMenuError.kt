package com.evradex.client.start

/**
 * Passed as onOkayCallback for the alert shown on a non-null unlink result.
 */
object UnlinkGoogleRefreshMenuError: () -> Unit {

    fun refreshMenu() {
        MenuPage.refreshMenu(MenuPage.instance)
    }

    override fun invoke() = refreshMenu()
}
