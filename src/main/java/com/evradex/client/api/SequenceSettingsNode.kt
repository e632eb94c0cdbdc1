package com.evradex.client.api

/**
 * A node of the tree of settings: the option ids of its type, the default among them, the nodes
 * below it and the length masks of its options.
 */
data class SequenceSettingsNode(
    val type: SequenceSettingType,
    val ids: List<Int>,
    val defaultId: Int?,
    val children: List<SequenceSettingsNode>,
    val lengthMasks: List<Int>,
) : Response
