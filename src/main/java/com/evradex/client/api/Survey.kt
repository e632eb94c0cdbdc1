package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * A one-question survey: values and labels are paired by position, and the chosen value is sent
 * back with the survey id.
 */
@Serializable
data class Survey(
    val id: Int = 0,
    val question: String = "",
    val values: List<Int> = emptyList(),
    val labels: List<String> = emptyList(),
) : Response
