/*
 * Serializable tree level: a node lists options, and each option may nest further nodes.
 */
package com.evradex.client.api

import kotlinx.serialization.Serializable

@Serializable
data class SettingNode(val typeId: Int = 0, val defaultId: Int? = null, val options: List<SettingOption> = emptyList()) : Response
