/*
 * Maps TextAlign to Android View constants. LEFT and RIGHT become start and end, so they swap in
 * right-to-left text.
 */
package com.evradex.client

import android.view.View
import com.evradex.TextAlign

fun TextAlign.toAlignment(): Int {
    return when (this) {
        TextAlign.LEFT -> View.TEXT_ALIGNMENT_TEXT_START
        TextAlign.CENTER -> View.TEXT_ALIGNMENT_CENTER
        TextAlign.RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
    }
}
