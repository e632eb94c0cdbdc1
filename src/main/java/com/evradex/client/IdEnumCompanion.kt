package com.evradex.client

/**
 * A companion object for [IdEnum]s. Provides a method for finding enum instances by ID.
 */
open class IdEnumCompanion<U : Any, T : IdEnum<U>>(values: List<T>) {
    /**
     * associateBy keeps the last entry when two share an id.
     */
    private val byId = values.associateBy { it.id }

    fun findById(id: U): T {
        // An unknown id throws instead of returning null.
        return byId[id] ?: throw MissingIdException(id)
    }
}
