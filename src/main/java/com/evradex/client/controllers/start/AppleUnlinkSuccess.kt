/*
 * Success callback for Apple unlinking; it only refreshes the start page.
 */
package com.evradex.client.controllers.start

internal object AppleUnlinkSuccess : () -> Unit {
    override fun invoke() {
        MenuPage.refreshStartPage()
    }
}
