/*
 * Click action for the delete-account row that calls deleteAccountClicked on the given page.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

internal class DeleteAccountRowAction(private val page: MenuPage) : () -> Unit {
    override fun invoke() {
        page.deleteAccountClicked()
    }
}
