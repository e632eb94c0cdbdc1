package com.evradex.client

/**
 * The Turkish table. It has no wording of its own yet, so each text shows its own name.
 */
object TurkishStrings : NamedStrings()
