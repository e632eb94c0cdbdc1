/*
 * Holds the server's reply to a membership purchase, decoded from JSON with the shared setup that
 * getJSON returns.
 */
package com.evradex.client.api

import com.evradex.getJSON
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so a reply that lacks either key decodes as failure with no message.
 */
@Serializable
internal data class PurchaseMembershipResponse(
        val success: Boolean = false,
        val errorMessage: String? = null
) : Response {
    internal companion object {
        fun fromJson(str: String) = getJSON().decodeFromString<PurchaseMembershipResponse>(str)
    }
}
