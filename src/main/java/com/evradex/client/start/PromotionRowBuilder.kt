/*
 * Fills a styled row with the promotion icon, a label and a toggle set from
 * manifest().usePromotion(), with changes routed to promotionToggleHandler.
 */
package com.evradex.client.start

import com.evradex.R
import com.evradex.client.Strings
import com.evradex.client.manifest
import com.evradex.client.widget.StyledRow

internal val promotionRowBuilder: (StyledRow) -> Unit = { row ->
    row.setIcon(R.drawable.promotion)
    row.addText(Strings.promotionLabel())
    row.addToggle(manifest().usePromotion(), onChange = promotionToggleHandler)
}
