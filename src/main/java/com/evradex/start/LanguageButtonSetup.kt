package com.evradex.start

import com.evradex.R
import com.evradex.Strings
import com.evradex.layout.icon
import com.evradex.layout.label
import com.evradex.widget.RowButton

/**
 * LanguageButtonSetup
 *
 * Configures a RowButton to use the language icon, set its label,
 * and attach a click handler that launches the language change flow.
 *
 * Usage:
 *   LanguageButtonSetup.setupLanguageButton(rowButton)
 */
object LanguageButtonSetup {
    // Sets up the given RowButton with language icon, label, and click handler
    fun setupLanguageButton(button: RowButton) {
        // Set button label
        button.label { text = Strings.language() }
        // Set language icon
        button.icon(R.drawable.language_icon)
        // Set click handler to delegate to MenuPage
        button.setOnClickListener { MenuPage.changeLanguageClicked() }
    }
}
