package com.evradex.start

import com.evradex.R
import com.evradex.layout.icon
import com.evradex.layout.label
import com.evradex.widget.RowButton

/**
 * GiftButtonSetup utility object.
 * Provides helper to configure the gift RowButton on the menu page.
 */
object GiftButtonSetup {
    /**
     * Sets up a RowButton for gifting. Applies label, icon, and click handler.
     * @param button The RowButton instance to configure for gifting.
     */
    fun setupGiftButton(button: RowButton) {
        // Set button label via GiftLabelSetter
        button.label(GiftLabelSetter::setLabel)
        // Set button icon
        button.icon(R.drawable.gift_icon)
        // Delegate click handling to GiftClickHandler
        button.setOnClickListener(GiftClickHandler::handleClick)
    }
}
