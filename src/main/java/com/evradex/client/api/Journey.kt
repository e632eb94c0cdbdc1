package com.evradex.client.api

/**
 * A guided series of practices, shown as a list of steps.
 */
data class Journey(
    val id: Int,
    val label: String,
    val helpText: String?,
    val items: List<JourneyItem>,
    val requiresPro: Boolean,
) : Response
