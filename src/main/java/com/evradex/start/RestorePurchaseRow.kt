/*
 * Sets up a RowButton as the restore-purchase row, labelled with a constructor-supplied title, and
 * sends taps to MenuPage.restorePurchaseClicked.
 */
package com.evradex.start

import com.evradex.R
import com.evradex.layout.addIcon
import com.evradex.layout.addLabel
import com.evradex.widget.RowButton

class RestorePurchaseRow(private val title: String) : (RowButton) -> Unit {
    override fun invoke(row: RowButton) {
        row.addLabel { text = title }
        row.addIcon(R.drawable.history_icon)
        row.setOnClickListener {
            MenuPage.restorePurchaseClicked()
        }
    }
}
