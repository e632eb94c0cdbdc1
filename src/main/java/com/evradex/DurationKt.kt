/*
 * Builds normalized Durations by converting to seconds first, so 1500 millis becomes 1.5 seconds.
 */
@file:JvmName("DurationKt")

package com.evradex

fun fromMillis(millis: Number) = Duration.normalize(millis.toDouble() / 1000.0)

fun fromMinutes(minutes: Number) = Duration.normalize(minutes.toDouble() * 60.0)
