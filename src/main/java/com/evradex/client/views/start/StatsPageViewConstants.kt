package com.evradex.client.views.start

import com.evradex.client.Util

object StatsPageViewConstants {
    /**
     * Gap between a label and the control beside it, smaller when Util.hasActivityFlag is set.
     */
    fun itemSpacing() = if (Util.hasActivityFlag) 6 else 10

    /**
     * Gap between an info box's title and its selector icon.
     */
    const val SEPARATOR_WIDTH = 6
}
