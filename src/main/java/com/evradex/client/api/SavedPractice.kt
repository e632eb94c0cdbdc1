package com.evradex.client.api

/**
 * A practice the user saved, with the settings it was made with.
 */
data class SavedPractice(
    val sequenceId: String,
    val name: String,
    val settings: List<SequenceSettingPair>,
    val savedForOffline: Boolean,
    val visualTypeId: Int,
) : Response
