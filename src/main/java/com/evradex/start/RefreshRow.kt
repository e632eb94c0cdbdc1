/*
 * Sets up a RowButton as the refresh row, with a localized title and icon, and sends taps to
 * MenuPage.refreshView.
 */
package com.evradex.start

import com.evradex.R
import com.evradex.Strings
import com.evradex.layout.addIcon
import com.evradex.layout.addLabel
import com.evradex.widget.RowButton

object RefreshRow : (RowButton) -> Unit {
    override fun invoke(row: RowButton) {
        row.addLabel { text = Strings.refreshTitle() }
        row.addIcon(R.drawable.logout_icon)
        row.setOnClickListener {
            MenuPage.refreshView()
        }
    }
}
