/*
 * Enumerates the four sides: left, right, top and bottom.
 */
package com.evradex

enum class Direction {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
}
