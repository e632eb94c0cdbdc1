package com.evradex.client.views.playback

import com.evradex.client.Orientation
import kotlin.math.max
import kotlin.math.min

private val ASPECT_RATIO = 16.0 / 9.0

/** Return the dimensions (with aspect ratio ASPECT_RATIO) that will fit in [width]\[height] */
fun fitDimensions(width: Int, height: Int, orientation: Orientation): Pair<Int, Int> {
  val longSide = max(width, height)
  val shortSide = min(width, height)
  // For example, a 1000x2000 portrait area gives long 2000 and short 1000. That yields min(2000,
  // 1777) = 1777 and min(1000, 1125) = 1000, so the result is (1000, 1777).
  val longScaledToShort = min(longSide, (shortSide * ASPECT_RATIO).toInt())
  val shortScaledToLong = min(shortSide, (longSide / ASPECT_RATIO).toInt())
  return when (orientation) {
    Orientation.LANDSCAPE ->
      longScaledToShort to shortScaledToLong
    else ->
      shortScaledToLong to longScaledToShort
  }
}

fun computePadding(width: Int, height: Int, orientation: Orientation): Pair<Double, Double> {
  val paddingVertPct = when (orientation) {
    Orientation.LANDSCAPE -> .09
    else -> .05
  }
  val paddingHorizPct = when (orientation) {
    Orientation.LANDSCAPE -> .016
    else -> .024
  }
  val (w, h) = fitDimensions(width, height, orientation)
  // Horizontal padding scales with the fitted width and vertical padding with the fitted height.
  // For example, landscape 1920x1080 gives about (30.7, 97.2).
  return paddingHorizPct * w to paddingVertPct * h
}
