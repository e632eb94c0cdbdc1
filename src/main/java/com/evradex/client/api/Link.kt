package com.evradex.client.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A link shown in a message or the menu, titled title. urls are tried in order when it is opened; id is what a
 * click is recorded under.
 */
@Serializable
data class Link(
    val id: String? = null,
    @SerialName("label")
    val title: String = "",
    val urls: List<String> = emptyList(),
) : Response
