/*
 * Inline value class that presents one value as a read-only Set of size one. Iteration yields
 * first once.
 */
package com.evradex

@JvmInline
value class SingletonSet<T>(val first: T) : Set<T> {
    override val size: Int
        get() = 1

    override fun isEmpty() = false

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var index = 0

        override fun hasNext() = index < 1

        override fun next(): T {
            index++
            return first
        }
    }

    /**
     * This is true only when every given element equals first, so an empty collection also passes.
     */
    override fun containsAll(elements: Collection<T>) = elements.all { it == first }

    override operator fun contains(element: T): Boolean = element == first
}
