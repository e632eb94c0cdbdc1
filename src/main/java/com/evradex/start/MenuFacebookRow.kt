/*
 * Configures a row button with the Facebook label and icon, and makes a click open this instance's
 * URL through App.links.
 */
package com.evradex.start

import com.evradex.R
import com.evradex.Strings
import com.evradex.layout.icon
import com.evradex.layout.label
import com.evradex.singleton.App
import com.evradex.widget.RowButton

/**
 * The URL is fixed per instance, so each different link needs its own row object.
 */
class MenuFacebookRow(private val url: String) : (RowButton) -> Unit {
	override fun invoke(row: RowButton) = configureFacebookRow(row)

	private fun configureFacebookRow(row: RowButton) {
		row.label { text = Strings.facebookLabel() }
		row.icon(R.drawable.facebook_icon)
		row.setOnClickListener { App.links.openUrl(url) }
	}
}
