package com.evradex.client.api

/**
 * A language the user can pick: displayName is its name as shown, language the language itself.
 */
data class LanguageOption(
    val displayName: String,
    val language: Language,
) : Response
