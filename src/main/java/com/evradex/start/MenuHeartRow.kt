/*
 * Configures a row button with the heart label and icon, and routes its clicks to
 * MenuPage.googleFitClicked; as an object it keeps no per-row state.
 */
package com.evradex.start

import com.evradex.R
import com.evradex.Strings
import com.evradex.layout.icon
import com.evradex.layout.label
import com.evradex.widget.RowButton

object MenuHeartRow : (RowButton) -> Unit {
	override fun invoke(row: RowButton) = configureHeartRow(row)

	private fun configureHeartRow(row: RowButton) {
		row.label { text = Strings.heartLabel() }
		row.icon(R.drawable.heart_icon)
		row.setOnClickListener { MenuPage.googleFitClicked() }
	}
}
