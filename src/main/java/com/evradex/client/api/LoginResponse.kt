package com.evradex.client.api

/**
 * The outcome of a sign-in: the credential on success, otherwise a message and the kind of failure.
 */
internal data class LoginResponse(
    val cred: String?,
    val message: String?,
    val type: LoginResponseType,
) : Response
