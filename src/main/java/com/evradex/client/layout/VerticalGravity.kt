package com.evradex.client.layout

import android.view.Gravity

/** Vertical gravity options and their Android gravity flags. */
enum class VerticalGravity {
    TOP, CENTER_VERTICAL, BOTTOM;

    /**
     * Maps each option to the matching android.view.Gravity constant.
     */
    val gravity: Int
        get() = when (this) {
            TOP -> Gravity.TOP
            CENTER_VERTICAL -> Gravity.CENTER_VERTICAL
            BOTTOM -> Gravity.BOTTOM
        }
}
