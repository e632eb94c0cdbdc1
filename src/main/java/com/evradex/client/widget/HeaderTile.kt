/*
 * Builds a drawer header showing the section title in upper case, centred horizontally and 11 from
 * the bottom. Its alpha follows drawer progress through interpolate, over the range from
 * SettingsDrawerUtil.halfRatio to 1.0.
 */
package com.evradex.client.widget

import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.SettingsDrawerUtil
import com.evradex.client.api.SettingSelectorSection
import com.evradex.client.layout.frameCenterHorizontal
import com.evradex.client.layout.frameLayout
import com.evradex.client.layout.frameBottom
import com.evradex.client.layout.label
import com.evradex.client.layout.wrapContent

class HeaderTile(private val section: SettingSelectorSection) : DrawerTile {
    val root = frameLayout {
        label(section.title.uppercase(), fontSize = 15, fontWeight = FontWeight.SEMIBOLD, textColor = Color.headerTextColor()) {
            setSize(wrapContent, wrapContent)

            frameBottom(11)
            frameCenterHorizontal()
        }
    }

    override fun applyProgress(progress: Double) {
        // interpolate maps progress between halfRatio and 1.0 onto an alpha between 0 and 1. The
        // result is converted to Float because View.alpha is a Float.
        root.alpha = interpolate(0.0, 1.0, progress, SettingsDrawerUtil.halfRatio, 1.0).toFloat()
    }
}
