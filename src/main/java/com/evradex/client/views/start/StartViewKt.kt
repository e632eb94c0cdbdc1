/*
 * Shared layout helpers for the start screens. One places a title label below the nav bar; the
 * other adds a content area that runs from below the header down to a space kept clear above the
 * bottom button strip.
 */
package com.evradex.client.views.start

import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.widget.Label
import com.evradex.client.widget.headerHeight
import com.evradex.client.widget.tinyIconSize
import com.evradex.client.widget.navBarHeight
import com.evradex.client.widget.sidePadding

fun LayoutView<*, out _RelativeLayout>.addStartLabel(): Label =
        label(fontSize = tinyIconSize, fontWeight = FontWeight.REGULAR, textColor = Color.white) {
            alignParentTop(navBarHeight)
            setWidth(sidePadding)
        }

fun LayoutView<*, out _RelativeLayout>.addStartLayout(
        hasButton: Boolean,
        init: LayoutView<out _RelativeLayout, out _RelativeLayout>.() -> Unit
): _RelativeLayout = relativeLayout {
    alignParentTop(headerHeight)
    // Without a button, null is passed instead of sidePadding.
    setWidth(if (hasButton) sidePadding else null)
    // Reserves the button height plus 12 at the bottom, so the content ends above the button
    // strip.
    alignParentBottom(StartViewConstants.buttonHeight + 12)
    init()
}
