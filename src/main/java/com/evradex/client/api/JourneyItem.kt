package com.evradex.client.api

/**
 * One step of a journey, with the sequence to play for each voice actor.
 */
data class JourneyItem(
    val label: String,
    val completed: Boolean,
    val sequences: List<VoiceActorAndSequence>,
) : Response
