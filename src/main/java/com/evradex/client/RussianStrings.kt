package com.evradex.client

/**
 * The Russian table. It has no wording of its own yet, so each text shows its own name.
 */
object RussianStrings : NamedStrings()
