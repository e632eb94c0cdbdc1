package com.evradex.client

/**
 * The Korean table. It has no wording of its own yet, so each text shows its own name.
 */
object KoreanStrings : NamedStrings()
