/*
 * Refreshes the shared menu page, then starts Facebook login on it.
 */
package com.evradex.client.start

internal object FacebookClick : () -> Unit {
    override fun invoke() = handleFacebookClicked()

    private fun handleFacebookClicked() {
        MenuPage.instance.refresh()
        MenuPage.instance.startFacebookLogin()
    }
}
