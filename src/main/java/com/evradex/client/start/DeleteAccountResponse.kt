/*
 * Handles the delete-user reply. A non-null body refreshes the menu page and then runs its logout.
 * A null body shows an error whose callback refreshes the menu.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage
import com.evradex.client.singleton.App

internal object DeleteAccountResponse : (String?) -> Unit {
    override fun invoke(json: String?) = onDeleteAccountResponse(json)

    private fun onDeleteAccountResponse(json: String?) {
        if (json != null) {
            MenuPage.instance.refresh()
            MenuPage.instance.logoutClicked()
        } else {
            App.instance.showError(callback = DeleteAccountRefresh)
        }
    }
}
