/*
 * Alignment values whose toString gives the lowercase CSS keyword, so CENTER prints "center".
 */
package com.evradex

enum class TextAlign(private val cssValue: String) {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right"),

    ;

    override fun toString() = cssValue
}
