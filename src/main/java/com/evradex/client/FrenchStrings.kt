package com.evradex.client

/**
 * The French table. It has no wording of its own yet, so each text shows its own name.
 */
object FrenchStrings : NamedStrings()
