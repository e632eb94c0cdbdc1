package com.evradex.client

/**
 * The Japanese table. It has no wording of its own yet, so each text shows its own name.
 */
object JapaneseStrings : NamedStrings()
