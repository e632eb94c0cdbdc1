package com.evradex.client.api

import com.evradex.Duration
import com.evradex.getJSON
import kotlinx.serialization.Serializable

/**
 * The address of the stitched video to play, and the sequence time at which that video starts.
 * url is also what CancelStitchRequest takes.
 */
@Serializable
data class PlaybackUrlResponse(
    val url: String = "",
    val urlOffset: Duration = Duration.zero,
) : Response {
    companion object {
        fun parse(str: String): PlaybackUrlResponse = getJSON().decodeFromString(serializer(), str)
    }
}
