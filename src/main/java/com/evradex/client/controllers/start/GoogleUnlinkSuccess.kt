/*
 * Success callback for Google unlinking; it only refreshes the start page.
 */
package com.evradex.client.controllers.start

internal object GoogleUnlinkSuccess : () -> Unit {
    override fun invoke() {
        MenuPage.refreshStartPage()
    }
}
