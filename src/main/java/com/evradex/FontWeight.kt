/*
 * Pairs each font weight with a font file name and a numeric weight. toString yields the number,
 * so BOLD prints "700".
 */
package com.evradex

enum class FontWeight(private val fileName: String, private val value: Int) {
    LIGHT("Montserrat-Light", 300),
    REGULAR("Montserrat-Regular", 400),
    MEDIUM("Montserrat-Medium", 500),
    SEMIBOLD("Montserrat-SemiBold", 600),
    BOLD("Montserrat-Bold", 700),

    ;

    override fun toString() = value.toString()

    fun getFileName() = fileName
}
