package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * The credential of the account just made. An absent cred decodes as null.
 */
@Serializable
data class SignUpResponse(
    val cred: String? = null,
) : Response
