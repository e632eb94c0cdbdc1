/*
 * Sets up a RowButton as the membership row, labelled with the title given to the constructor, and
 * sends taps to MenuPage.membershipClicked.
 */
package com.evradex.start

import com.evradex.R
import com.evradex.layout.addIcon
import com.evradex.layout.addLabel
import com.evradex.widget.RowButton

class MembershipRow(private val title: String) : (RowButton) -> Unit {
    override fun invoke(row: RowButton) {
        row.addLabel { text = title }
        row.addIcon(R.drawable.subscription_icon)
        row.setOnClickListener {
            MenuPage.membershipClicked()
        }
    }
}
