/*
 * Sets up a RowButton as the contact row: a localized title label, the contact icon, and a tap
 * handler that calls MenuPage.contactClicked.
 */
package com.evradex.start

import com.evradex.R
import com.evradex.Strings
import com.evradex.layout.addIcon
import com.evradex.layout.addLabel
import com.evradex.widget.RowButton

object ContactRow : (RowButton) -> Unit {
    override fun invoke(row: RowButton) {
        row.addLabel { text = Strings.contactTitle() }
        row.addIcon(R.drawable.contact_icon)
        row.setOnClickListener {
            MenuPage.contactClicked()
        }
    }
}
