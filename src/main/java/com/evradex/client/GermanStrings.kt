package com.evradex.client

/**
 * The German table. It has no wording of its own yet, so each text shows its own name.
 */
object GermanStrings : NamedStrings()
