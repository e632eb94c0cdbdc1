/*
 * Converts collections to sets sized to their distinct element count, using emptySet, SingletonSet
 * or pairSetOf when there are at most two elements.
 */
package com.evradex

import java.util.EnumSet

internal fun <T : Enum<T>> enumSetOf(first: T, vararg rest: T): Set<T> = EnumSet.of(first, *rest)

internal fun <T> Collection<T>.collectionToSet(): Set<T> = when (size) {
    0 -> emptySet()
    1 -> first().collectionEntry()
    2 -> {
        val first: T
        val second: T
        if (this is List<T>) {
            first = this[0]
            second = this[1]
        } else {
            val iterator = iterator()
            first = iterator.next()
            second = iterator.next()
        }
        pairSetOf(first, second)
    }
    else -> toSet().let { if (it.size < 3) it.collectionToSet() else it }
}
