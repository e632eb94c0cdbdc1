/*
 * Refreshes the shared menu page, then starts Google login on it.
 */
package com.evradex.client.start

internal object GoogleClick : () -> Unit {
    override fun invoke() = handleGoogleClicked()

    private fun handleGoogleClicked() {
        MenuPage.instance.refresh()
        MenuPage.instance.startGoogleLogin()
    }
}
