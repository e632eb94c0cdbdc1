/*
 * Formats a Double to at most maxDecimals places, rounding half up.
 */
@file:JvmName("JvmUtilKt")

package com.evradex

import java.math.RoundingMode
import java.text.DecimalFormat

fun Double.formatTrimmed(maxDecimals: Int): String {
    // Zero is returned directly without formatting.
    if (this == 0.0) return "0"
    val format = DecimalFormat("0." + "0".repeat(maxDecimals))
    format.roundingMode = RoundingMode.HALF_UP
    val formatted = format.format(this)
    // Trailing zeros are stripped, then a bare separator, so a result like "2.50" ends as "2.5"
    // and "3.00" as "3".
    return formatted.trimEnd('0').trimEnd('.')
}
