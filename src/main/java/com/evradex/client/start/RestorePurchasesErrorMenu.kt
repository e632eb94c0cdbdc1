/*
 * Callback object that refreshes the start page whenever it is invoked.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

object RestorePurchasesErrorMenu: () -> Unit {

    fun refreshMenu() {
        MenuPage.refreshStartPage()
    }

    override fun invoke() = refreshMenu()
}
