/*
 * Sets up a RowButton as the logout row, labelled with the logout title plus the current account's
 * user name, and sends taps to MenuPage.logoutClicked.
 */
package com.evradex.start

import com.evradex.R
import com.evradex.Strings
import com.evradex.layout.addIcon
import com.evradex.layout.addLabel
import com.evradex.singleton.App
import com.evradex.widget.RowButton

object LogoutRow : (RowButton) -> Unit {
    override fun invoke(row: RowButton) {
        // The label is read once, when the row is set up; a null user name leaves the title
        // followed by one space.
        row.addLabel { text = "${Strings.logoutTitle()} ${App.account().userName() ?: ""}" }
        row.addIcon(R.drawable.logout_icon)
        row.setOnClickListener {
            MenuPage.logoutClicked()
        }
    }
}
