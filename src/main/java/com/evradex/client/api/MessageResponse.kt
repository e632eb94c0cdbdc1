package com.evradex.client.api

import com.evradex.getJSON
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

@Serializable
data class MessageResponse(
    val message: Message? = null,
    val survey: Survey? = null,
    val displayMembership: Boolean = false
) : Response {
    companion object {
        /**
         * Decodes with the shared getJSON() configuration; malformed JSON throws from
         * decodeFromString instead of returning null.
         */
        fun fromJson(str: String): MessageResponse = getJSON().decodeFromString<MessageResponse>(str)
    }
}
