package com.evradex.client.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the user set on a practice of their history: the name they gave it and whether it is a
 * favourite. Both change locally at once and are then sent to the server.
 */
@Serializable
data class SequenceUserProperties(
    var name: String? = null,
    @SerialName("favorite")
    var isFavorite: Boolean = false,
) : Response
