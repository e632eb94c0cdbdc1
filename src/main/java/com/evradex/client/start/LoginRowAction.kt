/*
 * Login row click action that calls signInClicked on the given page.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

internal class LoginRowAction(private val page: MenuPage) : () -> Unit {
    override fun invoke() {
        page.signInClicked()
    }
}
