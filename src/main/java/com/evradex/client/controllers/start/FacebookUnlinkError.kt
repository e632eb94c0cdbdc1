/*
 * Failure callback for Facebook unlinking; it only refreshes the start page.
 */
package com.evradex.client.controllers.start

internal object FacebookUnlinkError : () -> Unit {
    override fun invoke() {
        MenuPage.refreshStartPage()
    }
}
