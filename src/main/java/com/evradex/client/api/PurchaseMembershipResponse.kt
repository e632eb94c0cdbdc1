package com.evradex.client.api

import com.evradex.json
import kotlinx.serialization.Serializable

@Serializable
internal data class PurchaseMembershipResponse(
        val success: Boolean = false,
        val errorMessage: String? = null
) : Response {
    internal companion object {
        /**
         * Fields missing from the JSON take their defaults, so an absent success decodes as false.
         */
        fun fromJson(str: String) = json.decodeFromString<PurchaseMembershipResponse>(str)
    }
}
