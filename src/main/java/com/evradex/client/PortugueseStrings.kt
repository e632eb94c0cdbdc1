package com.evradex.client

/**
 * The Portuguese table. It has no wording of its own yet, so each text shows its own name.
 */
object PortugueseStrings : NamedStrings()
