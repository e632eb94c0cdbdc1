package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * A group of mix subgroups.
 */
@Serializable
data class MixGroup(
    val id: Int = 0,
    val label: String = ""
) : Response
