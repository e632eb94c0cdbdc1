/*
 * Configures a row button with the share label and icon, and routes its clicks to
 * MenuPage.shareClicked; as an object it keeps no per-row state.
 */
package com.evradex.start

import com.evradex.R
import com.evradex.Strings
import com.evradex.layout.icon
import com.evradex.layout.label
import com.evradex.widget.RowButton

object MenuShareRow : (RowButton) -> Unit {
	override fun invoke(row: RowButton) = configureShareRow(row)

	private fun configureShareRow(row: RowButton) {
		row.label { text = Strings.shareLabel() }
		row.icon(R.drawable.share_icon)
		row.setOnClickListener { MenuPage.shareClicked() }
	}
}
