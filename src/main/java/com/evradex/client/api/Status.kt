package com.evradex.client.api

/**
 * The plain outcome of an account change; message is the text to show, if any.
 */
data class Status(
    val success: Boolean,
    val message: String?,
) : Response
