package com.evradex.client

/**
 * The Spanish table. It has no wording of its own yet, so each text shows its own name.
 */
object SpanishStrings : NamedStrings()
