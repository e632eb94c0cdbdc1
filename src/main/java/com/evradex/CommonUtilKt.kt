/*
 * Holds one shared Json configuration that ignores unknown keys, parses leniently and omits
 * default values when encoding. It also provides small helpers for capitalizing, rounding up to
 * Int and reading the token.
 */
@file:JvmName("CommonUtilKt")

package com.evradex

import kotlinx.serialization.json.Json
import kotlin.math.ceil

private val token = "PLACEHOLDER_ID"
private val JSON = Json {
    encodeDefaults = false
    ignoreUnknownKeys = true
    isLenient = true
}

/**
 * An empty string is returned unchanged, since it has no first character.
 */
fun capitalize(string: String): String = if (string.isNotEmpty()) string[0].uppercaseChar() + string.substring(1) else string

fun ceilToInt(double: Double) = ceil(double).toInt()

fun getJSON() = JSON

fun getToken() = token
