package com.evradex.client

class CommonUri(
        val path: String
) {
    /**
     * Equality and hashing use path alone, so instances work as keys.
     */
    override fun hashCode(): Int = path.hashCode()

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is CommonUri) path == other.path
        else false
    }

    override fun toString() = path
}
