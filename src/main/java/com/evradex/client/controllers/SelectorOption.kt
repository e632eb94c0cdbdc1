/*
 * Immutable view data for one option in a settings selector. The companion's create builds it from
 * an API SettingOption, taking the label from SequenceSettings for the given preference id and
 * copying the other fields and flags.
 */
package com.evradex.client.controllers

import com.evradex.client.SequenceSettings
import com.evradex.client.api.SettingOption

data class SelectorOption(
    val id: Int,
    val label: String,
    val groupLabel: String? = null,
    val helpText: String? = null,
    val hasAudioSample: Boolean = false,
    val hasSongAttribution: Boolean = false,
    val requiresPro: Boolean = false,
    val teaser: Boolean = false,
    val hideDuringOnboarding: Boolean = false,
) {
    companion object {
        /**
         * An option has an audio sample when it has a sample file or any song samples, while
         * attribution depends only on song samples, so an option with just a file has a sample but
         * no attribution.
         */
        fun create(preferenceId: Int, settingOption: SettingOption) = SelectorOption(
            id = settingOption.id,
            label = SequenceSettings.getOptionTitle(preferenceId, settingOption),
            groupLabel = settingOption.groupLabel,
            helpText = settingOption.helpText,
            hasAudioSample = settingOption.sampleAudioFile != null || settingOption.songSamples.isNotEmpty(),
            hasSongAttribution = settingOption.songSamples.isNotEmpty(),
            requiresPro = settingOption.requiresPro,
            teaser = settingOption.teaser,
            hideDuringOnboarding = settingOption.hideDuringOnboarding,
        )
    }
}
