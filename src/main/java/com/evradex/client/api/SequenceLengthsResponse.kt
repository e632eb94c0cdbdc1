package com.evradex.client.api

import com.evradex.getJSON
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The sequences available for the requested settings: the token of the sequence for each length
 * option id, or the message telling why there is none.
 */
@Serializable
data class SequenceLengthsResponse(
    @SerialName("sequenceTokens")
    val lengths: Map<Int, String> = emptyMap(),
    @SerialName("errorMessage")
    val error: String? = null,
) : Response {
    companion object {
        fun parse(str: String): SequenceLengthsResponse = getJSON().decodeFromString(serializer(), str)
    }
}
