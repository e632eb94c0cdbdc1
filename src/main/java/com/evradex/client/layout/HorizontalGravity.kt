/*
 * Maps three horizontal alignment choices onto android.view.Gravity integer constants, one
 * constant each.
 */
package com.evradex.client.layout

import android.view.Gravity

/** Horizontal gravity. */
enum class HorizontalGravity {
    LEFT,
    CENTER_HORIZONTAL,
    RIGHT;

    /** Corresponding [Gravity] constant. */
    val androidGravity: Int
        get() = when (this) {
            LEFT -> Gravity.LEFT
            CENTER_HORIZONTAL -> Gravity.CENTER_HORIZONTAL
            RIGHT -> Gravity.RIGHT
        }


}
