/*
 * Failure callback for a promotional-emails change; it only refreshes the start page.
 */
package com.evradex.client.controllers.start

internal object PromotionalEmailsError : () -> Unit {
    override fun invoke() {
        MenuPage.refreshStartPage()
    }
}
