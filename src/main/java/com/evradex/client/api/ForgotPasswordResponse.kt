package com.evradex.client.api

/**
 * The text to show once a password reset was asked for.
 */
data class ForgotPasswordResponse(
    val message: String,
) : Response
