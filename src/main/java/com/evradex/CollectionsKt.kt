/*
 * Holds collection helpers: a floor-style binary search over a sorted list, plus builders for sets
 * of mapped, filtered or a few elements.
 */
package com.evradex

/**
 * Returns the index of the last element not greater than value, assuming ascending order; for [1,
 * 3, 5] and 4 the range narrows 0..3, 1..3, 1..2 and yields 1, while for 0 it yields 0.
 */
internal fun <T : Comparable<T>> binarySearch(list: List<T>, value: T): Int {
    require(list.isNotEmpty()) { "Binary Search: list cannot be empty" }
    fun search(start: Int, end: Int): Int {
        if (start == end - 1) return start
        val middle = ((start + end) / 2.0).toInt()
        return if (list[middle] <= value) search(middle, end) else search(start, middle)
    }

    return search(0, list.size)
}

internal inline fun <T> Iterable<T>.filterToSet(crossinline fn: (T) -> Boolean): Set<T> = filterTo(mutableSetOf()) {
    fn(it)
}
internal inline fun <T, U> Iterable<T>.mapToSet(crossinline fn: (T) -> U): Set<U> = mapTo(mutableSetOf()) { fn(it) }

internal fun <T> T.collectionEntry(): SingletonSet<T> = SingletonSet(this)

internal inline fun <T : Enum<T>> enumSetOf(first: T, second: T, third: T, vararg rest: T): Set<T> = java.util.EnumSet.of(first, second, third, *rest)

/**
 * Equal arguments collapse to a SingletonSet, so the result never holds a duplicate.
 */
internal fun <T> pairSetOf(first: T, second: T): Set<T> = if (first == second) SingletonSet(first) else PairSet(first, second)
