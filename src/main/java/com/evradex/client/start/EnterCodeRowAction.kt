/*
 * Click action for the enter-code row that calls enterCodeClicked on the given page.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

internal class EnterCodeRowAction(private val page: MenuPage) : () -> Unit {
    override fun invoke() {
        page.enterCodeClicked()
    }
}
