package com.evradex.client

/**
 * Represents an enum of constant values, each with an associated ID.
 */
interface IdEnum<T : Any> {
    /**
     * Ids should be unique within one enum, since the companion lookup indexes entries by them.
     */
    val id: T
}
