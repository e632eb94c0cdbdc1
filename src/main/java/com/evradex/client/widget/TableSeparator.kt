package com.evradex.client.widget

import com.evradex.Color

/**
 * Height defaults to 1 at 40% white; both margins must be given.
 */
class TableSeparator(
    val height: Int = 1,
    val color: Color = Color.ofWhite(0.4),
    val marginLeft: Int,
    val marginRight: Int
)

/**
 * The separator tables use between rows: the default line, inset by sidePadding on both sides.
 */
fun defaultSeparator() = TableSeparator(marginLeft = sidePadding, marginRight = sidePadding)
