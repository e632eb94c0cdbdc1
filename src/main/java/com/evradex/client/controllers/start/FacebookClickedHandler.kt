/*
 * Refreshes the start page, then posts a request to unlink Facebook.
 */
package com.evradex.client.controllers.start

internal object FacebookClickedHandler : () -> Unit {
    override fun invoke() {
        MenuPage.refreshStartPage()
        MenuPage.postUnlinkFacebookRequest()
    }
}
