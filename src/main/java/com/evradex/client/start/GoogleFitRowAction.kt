/*
 * Click action for the Google Fit row that calls googleFitClicked on the given page.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage

internal class GoogleFitRowAction(private val page: MenuPage) : () -> Unit {
    override fun invoke() {
        page.googleFitClicked()
    }
}
