/*
 * Shared layout sizes; the three heights are smaller by 10 or 20 when Util.hasActivityFlag holds.
 */
package com.evradex.client.views

import com.evradex.client.Util

object MixViewConstants {
    val tallHeight = if (Util.hasActivityFlag) 170 else 180
    val wideHeight = if (Util.hasActivityFlag) 110 else 120
    val shortHeight = if (Util.hasActivityFlag) 70 else 90
    val spacing = 8
}
