package com.evradex.client.api

/**
 * One setting of a past or saved practice: its kind and the label of the chosen option.
 */
data class SequenceSettingPair(
    val type: SequenceSettingType,
    val label: String,
) : Response
