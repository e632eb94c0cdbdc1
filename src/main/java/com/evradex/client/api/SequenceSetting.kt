package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * A setting of a new practice: its kind, its options and the option chosen when the user has not
 * chosen one.
 */
@Serializable
data class SequenceSetting(
    val typeId: Int = 0,
    val type: SequenceSettingType = SequenceSettingType.CATEGORY,
    val label: String = "",
    val helpText: String? = null,
    val options: List<SequenceSettingOption> = emptyList(),
    val defaultOptionId: Int? = null,
) : Response
