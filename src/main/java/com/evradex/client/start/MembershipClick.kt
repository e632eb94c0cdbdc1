/*
 * Zero-argument callback, bound to a given menu page, that shows that page's help.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

internal class MembershipClick(private val page: MenuPage) : () -> Unit {
    override fun invoke() = callMembershipClicked()

    private fun callMembershipClicked() {
        page.showHelp()
    }
}
