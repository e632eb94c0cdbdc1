package com.evradex.client

/**
 * The Italian table. It has no wording of its own yet, so each text shows its own name.
 */
object ItalianStrings : NamedStrings()
