package com.evradex.client.api

/**
 * The outcome of entering a code, with the text to show.
 */
data class SubmitCodeResponse(
    val success: Boolean,
    val message: String,
) : Response
