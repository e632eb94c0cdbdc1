/*
 * Serializable choice within a SettingNode that carries its label, optional group and help text,
 * flags such as requiresPro and teaser, and optional audio samples or mix data.
 */
package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when a key is absent, and the children list
 * holds further SettingNode levels.
 */
@Serializable
data class SettingOption(
        val id: Int = 0,
        val label: String = "",
        val groupLabel: String? = null,
        val helpText: String? = null,
        val sampleAudioFile: String? = null,
        val songSamples: List<SongSample> = emptyList(),
        val requiresPro: Boolean = false,
        val teaser: Boolean = false,
        val hideDuringOnboarding: Boolean = false,
        val mixConfig: MixConfig? = null,
        val children: List<SettingNode> = emptyList()
) : Response
