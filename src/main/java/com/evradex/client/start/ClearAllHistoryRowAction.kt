/*
 * Click action for a menu row that calls clearAllHistoryClicked on the given page.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

internal class ClearAllHistoryRowAction(private val page: MenuPage) : () -> Unit {
    override fun invoke() {
        page.clearAllHistoryClicked()
    }
}
