/*
 * Click action for a manifest link row that passes its stored link to MenuPage.onLinkClicked.
 */
package com.evradex.client.start

import com.evradex.client.api.Link
import com.evradex.client.controllers.start.MenuPage

internal class LinkRowAction(private val link: Link) : () -> Unit {
    override fun invoke() {
        MenuPage.onLinkClicked(link)
    }
}
