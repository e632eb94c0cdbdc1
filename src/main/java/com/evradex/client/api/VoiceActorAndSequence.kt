package com.evradex.client.api

/**
 * The sequence a journey step plays with the given voice actor.
 */
data class VoiceActorAndSequence(
    val voiceActorId: Int,
    val sequenceId: String,
) : Response
