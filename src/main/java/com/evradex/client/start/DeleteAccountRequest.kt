/*
 * Starts account deletion by showing the menu page's loading state, then sending a delete-user
 * request whose reply goes to DeleteAccountResponse.
 */
package com.evradex.client.start

import com.evradex.client.api.DeleteUserRequest
import com.evradex.client.controllers.start.MenuPage
import com.evradex.client.singleton.Network

internal object DeleteAccountRequest : () -> Unit {
    override fun invoke() = sendDeleteAccountRequest()

    private fun sendDeleteAccountRequest() {
        // Loading is shown before the request goes out, so it is visible while the reply is
        // pending.
        MenuPage.instance.showLoading()
        Network.sendRequestWithCallback(
            DeleteUserRequest(),
            DeleteAccountResponse,
        )
    }
}
