/*
 * Runs after a successful email update. It resets the start pages first, then refreshes the menu
 * page.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage
import com.evradex.client.controllers.start.StartViewController

internal object EmailUpdateSuccess : () -> Unit {
    override fun invoke() = refreshAfterEmailUpdate()

    private fun refreshAfterEmailUpdate() {
        StartViewController.resetPages()
        MenuPage.instance.refresh()
    }
}
