package com.evradex.start

import com.evradex.R
import com.evradex.api.Link
import com.evradex.layout.icon
import com.evradex.layout.label
import com.evradex.widget.RowButton

/**
 * LinkButtonSetup
 *
 * Provides a helper to configure a RowButton for opening a link.
 * Sets the label from the link, shows an open icon, and installs
 * a click handler that invokes MenuPage.linkClicked with the link.
 *
 * Usage:
 *   val linkButtonSetup = LinkButtonSetup(link)
 *   linkButtonSetup.setupLinkButton(rowButton)
 */
class LinkButtonSetup(private val link: Link) {
    // Configure given RowButton
    fun setupLinkButton(button: RowButton) {
        // Set button label
        button.label { text = link.label }
        // Set icon for open link
        button.icon(R.drawable.open_icon)
        // Click opens link
        button.setOnClickListener { MenuPage.linkClicked(link) }
    }
}
