/*
 * Success callback for Facebook unlinking; it only refreshes the start page.
 */
package com.evradex.client.controllers.start

internal object FacebookUnlinkSuccess : () -> Unit {
    override fun invoke() {
        MenuPage.refreshStartPage()
    }
}
