/*
 * Holds an angle in degrees as a comparable value that must be finite. Arithmetic, abs and the
 * factories build new Angles, while normalizedDegrees folds any value into 0 up to but not
 * including 360 for radians and display.
 */
package com.evradex.client

import kotlin.math.PI
import kotlin.math.ceil

class Angle(val degrees: Double) : Comparable<Angle> {
    init {
        // Rejects NaN and infinities with IllegalStateException, so every Angle holds a finite
        // number.
        check(degrees.isFinite()) {
            "Angle must be finite"
        }
    }

    fun abs() = Angle(Math.abs(degrees))

    operator fun minus(rhs: Angle) = Angle(degrees - rhs.degrees)
    operator fun plus(rhs: Angle) = Angle(degrees + rhs.degrees)

    fun normalized() = Angle(normalizedDegrees)

    override fun compareTo(other: Angle): Int = degrees.compareTo(other.degrees)


    val normalizedDegrees: Double
        get() {
            var d = degrees
            if (d < 0) {
                // For -30, ceil(30 / 360) is 1, so 360 is added to give 330; for -720, 720 is
                // added to give 0. Positive values such as 400 only take the remainder, giving 40.
                d += (ceil((d / -360.0)) * 360.0)
            }
            return d % 360.0
        }

    fun toRadians() = normalizedDegrees * PI / 180.0

    override fun toString() = "$degrees degrees"

    companion object {
        fun fromDegrees(degrees: Number) = Angle(degrees.toDouble())

        fun fromRadians(radians: Number) = Angle(radians.toDouble() * 180.0 / PI)

        /**
         * Six degrees per minute, so 15 minutes gives 90 degrees.
         */
        fun fromMinutes(minutes: Number) = Angle(minutes.toDouble() * 6.0)

        private val zeroAngle = Angle.fromDegrees(0.0)

        fun zero() = zeroAngle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Angle

        // Compares raw degrees, so 0 and 360 are unequal even though they normalize alike.
        if (degrees != other.degrees) return false

        return true
    }

    override fun hashCode(): Int {
        return degrees.hashCode()
    }
}
