package com.evradex.client.api

import com.evradex.getJSON
import kotlinx.serialization.Serializable

/**
 * How far the server has stitched an offline video, from 0.0 to 1.0, or the error that stopped it.
 */
@Serializable
data class StitchProgressResponse(
    val progress: Double = 0.0,
    val error: String? = null,
) : Response {
    companion object {
        fun fromJson(str: String): StitchProgressResponse = getJSON().decodeFromString(serializer(), str)
    }
}
