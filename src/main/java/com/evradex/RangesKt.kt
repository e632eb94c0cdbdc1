/*
 * Returns the value as non-null, or throws IllegalStateException with errorMessage.
 */
@file:JvmName("RangesKt")

package com.evradex

fun <T : Any> requireNotNull(value: T?, errorMessage: String): T {
    check(value != null) { errorMessage }
    return value
}
