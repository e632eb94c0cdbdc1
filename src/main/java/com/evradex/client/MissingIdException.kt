/*
 * Rejects a lookup by an id that matches no entry, naming the id.
 */
package com.evradex.client

class MissingIdException(
    id : Any,
) : IllegalArgumentException("No id $id")
