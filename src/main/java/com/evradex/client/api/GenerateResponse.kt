/*
 * Serializable generation result whose sequence, playlist and error message all default to null.
 */
package com.evradex.client.api

import kotlinx.serialization.Serializable

@Serializable
data class GenerateResponse(
    val sequence: Sequence? = null,
    val playlist: Playlist? = null,
    val errorMessage: String? = null,
) : Response
