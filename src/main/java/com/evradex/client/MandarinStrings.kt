package com.evradex.client

/**
 * The Mandarin table. It has no wording of its own yet, so each text shows its own name.
 */
object MandarinStrings : NamedStrings()
