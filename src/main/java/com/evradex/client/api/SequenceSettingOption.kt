package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * One option of a sequence setting, with its help text and audio sample. excludedVoiceActorIds
 * lists the voice actors it can't be combined with.
 */
@Serializable
data class SequenceSettingOption(
    val id: Int = 0,
    val label: String = "",
    val helpText: String? = null,
    val sampleAudioFile: String? = null,
    val requiresPro: Boolean = false,
    val excludedVoiceActorIds: List<Int> = emptyList(),
) : Response
