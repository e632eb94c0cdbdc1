/*
 * Callback that, when invoked, only refreshes the menu's start page.
 */
package com.evradex.client.controllers.start

internal object AppleUnlinkError : () -> Unit {
    override fun invoke() {
        MenuPage.refreshStartPage()
    }
}
