/*
 * Converts a Color to an Android ARGB int, scaling alpha by 255.
 */
package com.evradex.client

import com.evradex.Color
import kotlin.math.roundToInt

fun Color.toArgb() =
    android.graphics.Color.argb((alpha * 255).roundToInt(), red, green, blue)
