/*
 * Backs the mix settings screen drawn by MixView. It reads the current mix config from
 * SequenceSettings, filters the manifest's groups, presets and subgroups by that config, and
 * writes group amounts, the "only" group, presets, subgroup toggles and two-option settings back.
 * Each change calls view.refresh() so the view re-reads these getters. The only local state is
 * selectedGroup, which marks the group whose subgroups are expanded.
 */
package com.evradex.client.controllers

import com.evradex.client.SequenceSettings
import com.evradex.client.ViewController
import com.evradex.client.api.MixGroup
import com.evradex.client.api.MixPreset
import com.evradex.client.api.MixSubgroup
import com.evradex.client.api.SettingSelectorItem
import com.evradex.client.manifest
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.UserPrefs
import com.evradex.client.views.MixView
import kotlin.math.roundToInt

class MixViewController(
  val selectorItem: SettingSelectorItem,
  val initialGroupId: Int? = null,
  val initialSubgroupId: Int? = null,
  private val onFinishFn: () -> Unit = {}
) : ViewController() {
  init {
    // Either both initial ids are given or neither is; hasInitialGroupId tests only the group id.
    check((initialGroupId == null) == (initialSubgroupId == null))
  }

  override val view = MixView(this)

  // Asserted non-null, so every getter that uses it throws when no mix config exists.
  private val config
    get() = SequenceSettings.findMixConfig()!!

  val filteredGroups
    get() = manifest.mixGroups.filter { it.id in config.groupIds }

  val filteredPresets
    get() = manifest.mixPresets.filter { it.id in config.presetIds }

  val hasInitialGroupId
    get() = initialGroupId != null

  fun getGroupPercent(group: MixGroup) = group.id.toPercent()

  fun hasSubgroups(group: MixGroup) = getSubgroups(group).isNotEmpty()

  fun getSubgroups(group: MixGroup) =
      config.subgroupIds.mapNotNull { SequenceSettings.findMixSubgroup(it) }.filter { it.groupId == group.id }

  // True when the group rounds to 0%, or when some other group is set as the "only" group.
  fun isGroupActive(group: MixGroup) = group.id.toPercent() == 0 || SequenceSettings.getMixOnlyGroupId(config).let { it != null && it != group.id }

  private var selectedGroup: MixGroup? = null

  fun isSettingOn(settingId: Int) = SequenceSettings.getSelectedOptionIdForType(settingId) == 1

  fun isSelectedGroup(group: MixGroup) = selectedGroup == group

  fun isCurrentGroup(group: MixGroup) = SequenceSettings.getMixOnlyGroupId(config).let { it != null && it == group.id }

  fun isCurrentPreset(preset: MixPreset) = SequenceSettings.getSelectedPreset(config)?.id == preset.id

  fun isSubgroupEnabled(subgroup: MixSubgroup) = SequenceSettings.isSubgroupEnabled(subgroup.id)

  // Rebuilds the settings cache before fetching sequences so the fetch uses the new mix. When the
  // screen was opened without an initial group, it also records the default type and pops itself.
  fun finish() {
    view.showFooter()
    SequenceSettings.rebuildSettingsCache()
    SequenceSettings.fetchSequences()
    onFinishFn()

    if (!hasInitialGroupId) {
      SequenceSettings.addRecentTypeId(manifest.defaultTypeId)
      App.popViewController()
    }
  }

  override fun onBackPressed() {
    // When opened with an initial group, back pops without rebuilding or fetching.
    if (!hasInitialGroupId) finish() else App.popViewController()
  }

  val selectorItems
    get() = manifest.settingSelectorItems.filter { SequenceSettings.getOptions(it.typeId).size == 2 }

  fun setSettingValue(settingId: Int, value: Boolean) {
    SequenceSettings.setSettingOption(settingId, if (value) 1 else 0)
    view.refresh()
  }

  private fun Int.toPercent(): Int {
    val total = manifest.mixMax
    val value = SequenceSettings.getMixGroupAmount(this).toDouble()
    // Snaps the stored percent to steps of mixMax. With mixMax 3 and amount 50: 1.5 rounds to 2,
    // and 200 / 3 gives 66.
    return (value / 100.0 * total).roundToInt() * 100 / total
  }

  fun setGroupPercent(group: MixGroup, amount: Int, only: Boolean) {
    // Keep at least one group with a non-zero amount
    if (amount == 0 && config.groupIds.all { it == group.id || it.toPercent() == 0 }) return
    SequenceSettings.setMixGroupAmount(group.id, amount)
    SequenceSettings.setMixOnlyGroup(if (only) group.id else null)
    logEvent(name = "set_group_amount", properties = mapOf("group_id" to group.id.toString(), "amount" to amount.toString(), "only" to only.toString()))
    view.refresh()
  }

  fun selectPreset(preset: MixPreset) {
    if (!isCurrentPreset(preset)) {
      // Clears the expanded group, since the preset replaces the amounts.
      selectedGroup = null
      SequenceSettings.applyMixPreset(preset)
      view.refresh()
    }
  }

  fun toggleGroup(group: MixGroup) {
    if (hasSubgroups(group)) {
      // Tapping the expanded group again collapses it. Groups without subgroups are ignored.
      selectedGroup = if (isSelectedGroup(group)) null else group
      view.refresh()
    }
  }

  // The condition reads as (it == subgroup) != enabled, so the toggle goes ahead if this subgroup
  // is off or a sibling in its group is on.
  fun toggleSubgroup(subgroup: MixSubgroup) {
    // Do nothing if this is the only enabled subgroup of its group
    if (
        manifest.mixSubgroups.filter { it.id in config.subgroupIds && it.groupId == subgroup.groupId }.any { it == subgroup != isSubgroupEnabled(it) }
    ) {
      SequenceSettings.setMixSubgroupEnabled(subgroup.id, !isSubgroupEnabled(subgroup))
      logEvent(name = "toggle_subgroup", properties = mapOf("subgroupId" to subgroup.id.toString(),
          "enabled" to (!(UserPrefs.getBoolean(Key.MixSubgroupEnabled(subgroup.id)) ?: false)).toString()))
      view.refresh()
    }
  }

  // Placed last so that view and selectedGroup are set before refresh calls back into the getters.
  init {
    view.refresh()
  }
}
