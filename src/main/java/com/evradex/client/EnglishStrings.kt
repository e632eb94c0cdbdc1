package com.evradex.client

/**
 * The English table. It has no wording of its own yet, so each text shows its own name.
 */
object EnglishStrings : NamedStrings()
