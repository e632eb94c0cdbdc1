/*
 * Wraps a count of seconds as a serializable inline value with unit conversions, arithmetic,
 * ordering, and a readable form that picks seconds, minutes or hours by size.
 */
package com.evradex

import kotlinx.serialization.Serializable
import kotlin.math.roundToLong

@Serializable(DurationSerializer::class)
@JvmInline
value class Duration(val seconds: Double) : Comparable<Duration> {

  val minutes: Double
    get() = seconds / 60

  val hours: Double
    get() = minutes / 60

  /**
   * Rounds to the nearest millisecond, so 1.0006 seconds gives 1001.
   */
  val millis: Long
    get() = (seconds * 1000).roundToLong()

  override fun compareTo(other: Duration): Int {
    return seconds.compareTo(other.seconds)
  }

  operator fun plus(other: Duration) = Duration(seconds + other.seconds)

  operator fun minus(other: Duration) = Duration(seconds - other.seconds)

  infix fun ratio(other: Duration) = seconds / other.seconds

  operator fun times(rhs: Number) = Duration(seconds * rhs.toDouble())

  operator fun div(rhs: Number) = Duration(seconds / rhs.toDouble())

  override fun toString(): String {
    // The unit is chosen by size: 90 seconds falls in the minute branch and formats 1.5, while
    // 7200 seconds falls in the hours branch and formats 2.
    return if (seconds < 60) {
      seconds.formatTrimmed(2) + " sec"
    } else if (seconds < 3600) {
      minutes.formatTrimmed(2) + " min"
    } else {
      hours.formatTrimmed(2) + " hours"
    }
  }

  companion object {
    val zero = Duration(0.0)

    fun fromSeconds(seconds: Double) = Duration(seconds)

    /**
     * Adding 0.0 turns -0.0 into 0.0.
     */
    fun normalize(seconds: Double) = Duration(seconds + 0.0)
  }
}
