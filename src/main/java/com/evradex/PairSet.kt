/*
 * Read-only Set fixed to two elements, first and second, with size always 2. Iteration yields
 * first and then second. Two such sets are equal when the other Set also has size two and all of
 * its elements appear here. The hash is the sum of both elements' hashes.
 */
package com.evradex

internal class PairSet<T>(
    val first: T,
    val second: T,
) : Set<T> {
    override val size: Int
        get() = 2

    override fun isEmpty() = false

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var index = 0

        override fun hasNext() = index < 2

        // Post-increment means the first call returns first, and every later call returns second.
        override fun next(): T = if (index++ == 0) first else second
    }

    override fun containsAll(elements: Collection<T>) = elements.all { it in this }

    override operator fun contains(element: T): Boolean = element == first || element == second

    override fun equals(other: Any?) = other is Set<*> && other.size == 2 && other.all { it in this }

    override fun hashCode(): Int = first.hashCode() + second.hashCode()
}
