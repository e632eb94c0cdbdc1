/*
 * Represents an RGBA color as integer channels and a double alpha, with a companion of named
 * colors and factories. The named vals are built once and shared, while several factory functions
 * create a new instance on each call. equals and hashCode compare by value, so a shared instance
 * still matches a freshly built one. toString renders a CSS-style rgba string.
 */
package com.evradex

/**
 * The constructor checks no ranges; only ofBlue and gray clamp their inputs.
 */
class Color(val red: Int, val green: Int, val blue: Int, val alpha: Double = 1.0) {
    companion object {
        fun ofBlack(alpha: Double) = Color(0, 0, 0, alpha)

        /**
         * Unlike the other of-factories, this clamps alpha to the range 0..1.
         */
        fun ofBlue(alpha: Double) = Color(0, 128, 255, alpha.coerceIn(0.0, 1.0))
        fun ofAzure(alpha: Double) = Color(38, 134, 216, alpha)
        fun ofLightGray(alpha: Double) = Color(242, 242, 242, alpha)
        fun ofWhite(alpha: Double) = Color(255, 255, 255, alpha)

        val black = ofBlack(1.0)
        val white = ofWhite(1.0)
        val transparentWhite = Color(255, 255, 255, 0.00)
        val lightGray = Color(242, 242, 242, 1.0)
        val nearBlack = Color(29, 29, 29, 1.00)
        val brandBlue = ofAzure(1.0)
        val darkOverlay = Color(15, 15, 15, 0.90)
        val darkBrown = Color(51, 44, 37, 0.80)
        val facebookBlue = Color(66, 103, 178, 1.00)
        val darkGray = Color(61, 61, 61, 1.00)
        val translucentWhite = Color(255, 255, 255, 0.25)
        val gray = Color(85, 85, 85, 1.00)
        val translucentGray = Color(90, 90, 90, 0.75)
        val transparentBlack = Color(0, 0, 0, 0.00)
        val translucentBrown = Color(28, 8, 2, 0.25)
        val blue = Color(47, 125, 200, 1.00)
        val navy = Color(30, 59, 88, 1.00)
        val charcoal = Color(48, 48, 48, 1.00)
        val translucentLightGray = Color(238, 238, 238, 0.30)
        val skyBlue = Color(99, 183, 255, 1.00)
        val brown = Color(92, 64, 51, 1.00)
        val primary = Color(255, 255, 255, 1.00)
        val secondary = Color(51, 44, 37, 1.00)
        val accent = Color(191, 104, 52, 1.00)
        val borderColor = Color(255, 255, 255, 0.40)
        val labelColor = Color(255, 255, 255, 1.00)
        val sliderActive = Color(140, 140, 140, 1.00)
        val sliderInactive = Color(225, 225, 225, 1.00)
        val sliderEnd = Color(0, 0, 0, 1.00)

        /**
         * A gray of the given lightness, from 0 (black) to 1 (white).
         */
        fun gray(lightness: Double) = (lightness.coerceIn(0.0, 1.0) * 255).toInt().let { Color(it, it, it) }

        fun translucent(alpha: Double) = ofBlack(alpha)
        fun translucentBrown(alpha: Double) = Color(28, 8, 2, alpha)
        /**
         * These return the shared companion instances, whereas drawerColor, divider and
         * headerTextColor allocate a fresh Color on each call.
         */
        fun primary() = primary
        fun secondary() = secondary
        fun accent() = accent
        fun textColor() = white
        fun drawerColor() = Color(245, 240, 234, 1.00)
        fun divider() = Color(92, 64, 51, 0.30)
        fun headerTextColor() = Color(92, 64, 51, 0.70)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Color) return false

        if (red != other.red) return false
        if (green != other.green) return false
        if (blue != other.blue) return false
        // compareTo treats NaN as equal to itself and 0.0 as distinct from -0.0, which matches the
        // Double.hashCode used below.
        return alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        var result = red
        result = 31 * result + green
        result = 31 * result + blue
        // Channels are folded in with the multiplier 31, and alpha contributes through its Double
        // hash.
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "rgba($red, $green, $blue, $alpha)"
    }
}
