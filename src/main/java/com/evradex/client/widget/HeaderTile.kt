package com.evradex.client.widget

import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.SettingsDrawerUtil
import com.evradex.client.api.SettingSelectorSection
import com.evradex.client.layout.createFrameLayout
import com.evradex.client.layout.frameBottom
import com.evradex.client.layout.label
import com.evradex.client.layout.wrapContent

class HeaderTile(private val section: SettingSelectorSection) : DrawerTile {
    val root = createFrameLayout {
        label(section.title.uppercase(), size = 15, weight = FontWeight.SEMIBOLD, color = Color.headerTextColor()) {
            size(wrapContent, wrapContent)

            frameBottom(11)
            constrainCenterX()
        }
    }

    override fun applyProgress(progress: Double) {
        // Alpha rises from 0.0 to 1.0 as progress moves across halfRatio..1.0, so the title shows
        // only in the later part of the drawer's progress.
        root.alpha = interpolate(0.0, 1.0, progress, SettingsDrawerUtil.halfRatio, 1.0).toFloat()
    }
}
