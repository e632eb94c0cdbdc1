/*
 * Logout row click action that calls logoutClicked on the given page.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

internal class LogoutRowAction(private val page: MenuPage) : () -> Unit {
    override fun invoke() {
        page.logoutClicked()
    }
}
