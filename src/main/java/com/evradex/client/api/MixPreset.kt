package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * A preset of mix group amounts and enabled mix subgroups.
 */
@Serializable
data class MixPreset(
    val id: Int = 0,
    val label: String = "",
    val mixGroupAmounts: Map<Int, Int> = emptyMap(),
    val mixSubgroupsEnabled: List<Int> = emptyList(),
) : Response
