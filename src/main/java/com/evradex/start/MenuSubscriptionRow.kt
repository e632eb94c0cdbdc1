/*
 * Builds a row button from a Link, taking its label from the link and passing all of the link's
 * URLs to App.links.openUrls on click.
 */
package com.evradex.start

import com.evradex.R
import com.evradex.api.Link
import com.evradex.layout.icon
import com.evradex.layout.label
import com.evradex.singleton.App
import com.evradex.widget.RowButton

/**
 * Subscription row on the menu page
 */
class MenuSubscriptionRow(private val link: Link) : (RowButton) -> Unit {
	override fun invoke(row: RowButton) = configureSubscriptionRow(row)

	private fun configureSubscriptionRow(row: RowButton) {
		// The label is read once at setup, but getUrls runs inside the listener, so the URLs are
		// fetched again on each click.
		row.label { text = link.getLabel() }
		row.icon(R.drawable.subscription_icon)
		row.setOnClickListener { App.links.openUrls(link.getUrls()) }
	}
}
