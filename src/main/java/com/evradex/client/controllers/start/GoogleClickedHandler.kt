/*
 * Refreshes the start page, then posts a request to unlink Google.
 */
package com.evradex.client.controllers.start

internal object GoogleClickedHandler : () -> Unit {
    override fun invoke() {
        MenuPage.refreshStartPage()
        MenuPage.postUnlinkGoogleRequest()
    }
}
