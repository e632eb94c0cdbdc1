/*
 * Click action for a gift row that hands its stored link to MenuPage.onLinkClicked.
 */
package com.evradex.client.start

import com.evradex.client.api.Link
import com.evradex.client.controllers.start.MenuPage

internal class GiftLinkRowAction(private val link: Link) : () -> Unit {
    override fun invoke() {
        MenuPage.onLinkClicked(link)
    }
}
