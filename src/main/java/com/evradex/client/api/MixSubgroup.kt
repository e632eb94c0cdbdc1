package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * A subgroup within a mix group.
 */
@Serializable
data class MixSubgroup(
    val id: Int = 0,
    val label: String = "",
    val groupId: Int = 0,
) : Response
