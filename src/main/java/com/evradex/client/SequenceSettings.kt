/*
 * Holds the practice settings derived from the manifest and user preferences, and fetches the
 * sequence lengths that match them. rebuildSettingsCache walks the setting roots through each
 * node's selected option into settingNodes, then derives the selector sections, the default
 * options and sequenceKey from that tree. Setters write to UserPrefs and then rebuild, adjust the
 * mix, rebuild again and call fetchIfMissing, so readers always see the state of the last rebuild.
 * Replies are stored in responseCache under the key they were sent with and handed to callbacks
 * queued in pendingCallbacks, while cacheVersion lets replies sent before a refresh be discarded.
 */
package com.evradex.client

import com.evradex.client.api.MixConfig
import com.evradex.client.api.MixPreset
import com.evradex.client.api.MixSubgroup
import com.evradex.client.api.SequenceLengthsRequest
import com.evradex.client.api.SequenceLengthsResponse
import com.evradex.client.api.SettingNode
import com.evradex.client.api.SettingOption
import com.evradex.client.api.SettingSelectorItem
import com.evradex.client.api.SettingSelectorSection
import com.evradex.client.controllers.start.NewPracticePage
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.Logger
import com.evradex.client.singleton.Network
import com.evradex.client.singleton.UserPrefs
import kotlin.random.Random

object SequenceSettings : LogEmitter {
    /**
     * isValid turns false while a refetch for the same key is in flight, so requestSequences
     * queues callers instead of answering from the stale entry.
     */
    private data class CachedResponse(val response: SequenceLengthsResponse, var isValid: Boolean)

    /**
     * Replaced with a random value on each refresh; fetchSequences compares it with the value
     * captured at send time.
     */
    private var cacheVersion = 0
    /**
     * A key mapped to null means the last reply was missing or failed to parse; requestSequences
     * retries such keys, while an absent key is left to fetchIfMissing.
     */
    private val responseCache = mutableMapOf<Map<Int, Int>, CachedResponse?>()

    /**
     * Callbacks wait per key and are removed and invoked together when that key's reply is
     * handled.
     */
    private val pendingCallbacks = mutableMapOf<Map<Int, Int>, List<(SequenceLengthsResponse?) -> Unit>>()
    /**
     * Holds only nodes reachable through selected options; a later node with the same typeId
     * overwrites an earlier one.
     */
    private val settingNodes = mutableMapOf<Int, SettingNode>()
    private var selectorSections = emptyList<SettingSelectorSection>()

    // Settings that select the sequences to request; also the key of the response cache
    private var sequenceKey = mapOf<Int, Int>()
    /**
     * Selected option ids of the visible types as of the last rebuild.
     */
    private var defaultOptions = mapOf<Int, Int>()

    /**
     * For the sequence type, keeps only options listed in the cached reply for the current key,
     * e.g. options 3, 5, 7 with lengths [5, 7] give 5 and 7; without a reply, or with empty
     * lengths, all options stay.
     */
    private fun getAvailableOptions(node: SettingNode): List<SettingOption> {
        if (node.typeId == manifest.sequenceTypeId) {
            val current = responseCache[sequenceKey]?.response
            if (current != null && current.lengths.isNotEmpty()) {
                return node.options.filter { current.lengths.contains(it.id) }
            }
        }
        return node.options
    }

    /**
     * Tries the stored preference, then the node default, then the first available option; returns
     * null only when nothing is available.
     */
    private fun getSelectedOptionId(node: SettingNode): Int? {
        val availableIds = getAvailableOptions(node).map { it.id }
        if (availableIds.isEmpty()) return null

        val allIds = node.options.map { it.id }

        // For the sequence length, an unavailable choice falls back to the nearest available one
        fun findClosest(targetId: Int): Int? {
            // Closeness is measured by position in the full option list, not by id value: with all
            // ids [3, 5, 7, 9], available [3, 9] and target 5, the distances are 1 and 2, so 3
            // wins, and ties go to the earlier available id.
            if (availableIds.contains(targetId)) return targetId
            if (node.typeId == manifest.sequenceTypeId && allIds.contains(targetId)) {
                val targetIdPos = allIds.indexOf(targetId)
                return availableIds.minByOrNull { kotlin.math.abs(allIds.indexOf(it) - targetIdPos) }
            }
            // For other types an unavailable id yields null, so the next fallback is tried.
            return null
        }

        UserPrefs.getInt(Key.SequenceSetting(node.typeId))?.let {
            findClosest(it)?.let { return it }
        }

        node.defaultId?.let {
            findClosest(it)?.let { return it }
        }

        // Safe because the empty case returned above.
        return availableIds.first()
    }

    private fun getSelectedOption(node: SettingNode): SettingOption? {
        val optionId = getSelectedOptionId(node) ?: return null
        return node.options.find { it.id == optionId }
    }

    private fun getSettingNode(typeId: Int) = settingNodes[typeId]

    /**
     * Treats a failed (null) entry the same as an absent one.
     */
    private fun fetchIfMissing() {
        if (responseCache[sequenceKey] == null) {
            fetchSequences()
        }
    }

    /**
     * A stored preset is kept only if it belongs to the current config; otherwise the first
     * manifest preset in the config is applied, and `first` throws if there is none.
     */
    private fun ensureMixPresetSelected() {
        if (UserPrefs.getBoolean(Key.CustomMix) == true) return
        val mixConfig = findMixConfig() ?: return
        val savedPresetId = UserPrefs.getInt(Key.MixPreset)?.takeIf { mixConfig.presetIds.contains(it) }
        val firstPreset =
            manifest.mixPresets.find { it.id == savedPresetId } ?: manifest.mixPresets.first { mixConfig.presetIds.contains(it.id) }
        applyMixPreset(firstPreset)
    }

    /**
     * For each group of the config whose subgroups are all disabled, enables them all.
     * setMixSubgroupEnabled also marks the mix as custom, so this can undo a preset set just
     * before.
     */
    private fun applyMixSubgroups() {
        val mixConfig = findMixConfig() ?: return
        val stableGroupIds = mixConfig.groupIds

        val subgroupsByGroup = mutableMapOf<Int, MutableList<Int>>()
        mixConfig.subgroupIds.forEach { subgroupId ->
            val group = manifest.mixSubgroups.find { it.id == subgroupId }!!.groupId
            subgroupsByGroup.getOrPut(group) { mutableListOf() }.add(subgroupId)
        }
        stableGroupIds.forEach { id ->
            val subgroups = subgroupsByGroup[id] ?: return@forEach
            val noneEnabled = subgroups.none { isSubgroupEnabled(it) }
            if (noneEnabled) {
                logEvent("set_all_subgroups_enabled", mapOf("group_id" to id.toString()))
                subgroups.forEach { setMixSubgroupEnabled(it, true) }
            }
        }
    }

    /**
     * Searches the last built sections, so items dropped for having at most one option are not
     * found.
     */
    fun findSelectorItem(typeId: Int) = getSelectorSections().flatMap { it.items }.firstOrNull { it.typeId == typeId }

    fun getSelectorItemTitle(typeId: Int) = findSelectorItem(typeId)?.selectorSubtitle

    fun getSelectorItemDisplayTitle(typeId: Int) = findSelectorItem(typeId)?.run { selectorTitle ?: label }

    /**
     * Returns the raw stored id, not adjusted to availability, and only when the node is currently
     * reachable.
     */
    fun getStoredOptionId(typeId: Int) = getSettingNode(typeId)?.let { UserPrefs.getInt(Key.SequenceSetting(it.typeId)) }

    fun getSelectorItemName(typeId: Int) = findSelectorItem(typeId)?.label

    /**
     * Depth first through selected options only, with children placed before their parent, so a
     * parent wins a typeId clash in settingNodes. Availability here still reads the sequenceKey of
     * the previous build.
     */
    private fun flattenSettingNodes(node: SettingNode): List<SettingNode> {
        val children = getSelectedOption(node)?.children
        val childNodes = children?.flatMap { flattenSettingNodes(it) } ?: emptyList()
        return childNodes + node
    }

    /**
     * A subgroup that was never stored counts as enabled.
     */
    fun isSubgroupEnabled(id: Int) = UserPrefs.getBoolean(Key.MixSubgroupEnabled(id)) ?: true
    fun getOptionTitle(typeId: Int, option: SettingOption) = if (typeId == manifest.sequenceTypeId) Strings.translate(option.label) else option.label
    fun getOptions(typeId: Int) = getSettingNode(typeId)?.let { getAvailableOptions(it) } ?: emptyList()
    fun getDefaultOptions() = defaultOptions

    /**
     * Recent ids still present in the selectors come first, padded with other selector ids in
     * section order; e.g. numItems 3, recent [7], selectors [2, 7, 9] give [7, 2, 9].
     */
    fun getRecentTypeIds(numItems: Int): List<Int> {
        val validTypeIds = getSelectorTypeIds()
        val recent = UserPrefs[Key.RecentSettingSelectorTypeIds].filter { validTypeIds.contains(it) }
        if (recent.size >= numItems) return recent.take(numItems)
        return recent + validTypeIds.filterNot { recent.contains(it) }.take(numItems - recent.size)
    }

    fun getSelectedOptionIdForType(typeId: Int): Int? = getSettingNode(typeId)?.let { getSelectedOptionId(it) }

    /**
     * For the mix type, the label is the preset label, else the only group's label, else the
     * all-sequences label.
     */
    fun getSelectedLabel(typeId: Int): String? {
        if (typeId == manifest.mixTypeId) {
            val mixConfig = findMixConfig() ?: return null
            val selectedPreset = getSelectedPreset(mixConfig)
            if (selectedPreset?.label != null) {
                return selectedPreset.label
            }
            val only = getMixOnlyGroupId(mixConfig)

            if (only != null) {
                val group = manifest.mixGroups.find { it.id == only }!!
                return Strings.translateGroupLabel(group.label)
            }
            return Strings.allSequencesLabel()
        } else {
            val node = getSettingNode(typeId) ?: return null
            val option = getSelectedOption(node) ?: return null
            return getOptionTitle(typeId, option)
        }
    }

    fun getSelectedSequenceName(): String? {
        val node = getSettingNode(manifest.sequenceTypeId) ?: return null
        return getSelectedOption(node)?.label
    }

    fun getSequenceLength() = getSelectedOptionIdForType(manifest.sequenceTypeId) ?: getSelectedOptionIds().firstOrNull() ?: 5

    /**
     * Null when the mix is custom, nothing is stored, or the stored preset is not in this config.
     */
    fun getSelectedPreset(mixConfig: MixConfig): MixPreset? {
        if (UserPrefs.getBoolean(Key.CustomMix) == true) return null
        val id = UserPrefs.getInt(Key.MixPreset) ?: return null
        if (!mixConfig.presetIds.contains(id)) return null
        return manifest.mixPresets.find { it.id == id }
    }

    fun getSelectorSections() = selectorSections
    /**
     * The first rebuild makes findMixConfig see the current tree, the preset step may change
     * prefs, and the second rebuild turns them into sequenceKey; the new cacheVersion then voids
     * replies still in flight before the cache is emptied and refetched.
     */
    fun refresh() {
        rebuildSettingsCache()
        ensureMixPresetSelected()
        rebuildSettingsCache()
        cacheVersion = Random.nextInt()
        responseCache.clear()
        fetchIfMissing()
    }

    fun rebuildSettingsCache() {
        settingNodes.clear()
        manifest.settingRoots.forEach { root ->
            flattenSettingNodes(root).forEach { node -> settingNodes[node.typeId] = node }
        }
        // Drops items with at most one option, except the mix item while a mix config exists, and
        // then drops sections left empty.
        selectorSections =
            manifest.selectorSections.map {
                SettingSelectorSection(it.title, it.items.filterNot { item ->
                    (item.typeId != manifest.mixTypeId || findMixConfig() == null) && getOptions(item.typeId).size <= 1
                })
            }.filterNot { it.items.isEmpty() }
        defaultOptions = settingNodes.values
            .filter { manifest.visibleTypeIds.contains(it.typeId) }
            .mapNotNull { node -> getSelectedOptionId(node)?.let { node.typeId to it } }
            .toMap()

        // Types that are neither visible nor the sequence length form the request key together
        // with the mix entries.
        val hiddenSettings = settingNodes
            .filterNot { manifest.visibleTypeIds.contains(it.value.typeId) || it.value.typeId == manifest.sequenceTypeId }
            .mapNotNull { (typeId, node) -> getSelectedOptionId(node)?.let { typeId to it } }
            .toMap()

        // Group ids, subgroup ids, mixTypeId and customMixId share one key space, so later writes
        // overwrite earlier ones, and on the line below mix entries override hidden settings with
        // the same key.
        val mix = findMixConfig()?.let { mixConfig ->
            val map = mutableMapOf<Int, Int>()
            val only = getMixOnlyGroupId(mixConfig)
            for (group in mixConfig.groupIds) {
                // With an only group set, amounts become 100 or 0: groups [10, 11] with only 11
                // give 10 to 0 and 11 to 100.
                map[group] = only?.let { if (only == group) 100 else 0 } ?: getMixGroupAmount(group)
            }
            for (subgroup in mixConfig.subgroupIds) {
                map[subgroup] = if (isSubgroupEnabled(subgroup)) 1 else 0
            }
            UserPrefs.getInt(Key.MixPreset)?.let {
                map[manifest.mixTypeId] = it
            }
            UserPrefs.getBoolean(Key.CustomMix)?.let {
                map[manifest.customMixId] = if (it) 1 else 0
            }
            map.toMap()
        } ?: mapOf()
        sequenceKey = hiddenSettings + mix
    }

    fun addRecentTypeId(typeId: Int) {
        // Moves the type to the front, removing any earlier entry; the list is not shortened here.
        UserPrefs.setList(Key.RecentSettingSelectorTypeIds, listOf(typeId) + UserPrefs[Key.RecentSettingSelectorTypeIds].filterNot { it == typeId })
    }

    /**
     * Order matters: the first rebuild exposes any mix config the new choice reveals, the mix is
     * then adjusted, and the second rebuild makes sequenceKey match before fetching.
     */
    fun setSettingOption(typeId: Int, optionId: Int) {
        UserPrefs.setInt(Key.SequenceSetting(typeId), optionId)
        logEvent("update_setting", mapOf("type_id" to typeId.toString(), "option_id" to optionId.toString()))
        rebuildSettingsCache()
        ensureMixPresetSelected()
        applyMixSubgroups()
        rebuildSettingsCache()
        fetchIfMissing()
    }

    /**
     * Takes the first mix config among selected options, in the insertion order of settingNodes.
     */
    fun findMixConfig() = settingNodes.values.mapNotNull { getSelectedOption(it)?.mixConfig }.firstOrNull()

    fun setMixGroupAmount(id: Int, amount: Int) {
        UserPrefs.setInt(Key.MixGroupAmount(id), amount)
        // Any manual amount change marks the mix as custom; applyMixPreset clears the flag at its
        // end.
        UserPrefs.setBoolean(Key.CustomMix, true)
    }

    fun getMixGroupAmount(id: Int) = UserPrefs.getInt(Key.MixGroupAmount(id)) ?: 0

    fun getMixOnlyGroupId(mixConfig: MixConfig): Int? {
        // A stored only group outside this config is ignored.
        return UserPrefs.getInt(Key.MixOnlyGroup).takeIf { mixConfig.groupIds.contains(it) }
    }

    fun setMixOnlyGroup(id: Int?) {
        if (id != null) {
            logEvent("mix_only_selectoed", mapOf("group_id" to id.toString()))
            UserPrefs.setInt(Key.MixOnlyGroup, id)
        } else {
            UserPrefs.remove(Key.MixOnlyGroup)
        }
    }

    fun setMixSubgroupEnabled(id: Int, enabled: Boolean) {
        UserPrefs.setBoolean(Key.MixSubgroupEnabled(id), enabled)
        UserPrefs.setBoolean(Key.CustomMix, true)
    }

    /**
     * A valid cached reply is delivered at once. Otherwise the callback is queued; a fetch starts
     * here only after a failed reply, and an absent or in-flight key waits for a fetch started
     * elsewhere.
     */
    fun requestSequences(callback: (SequenceLengthsResponse?) -> Unit) {
        val key = sequenceKey
        if (responseCache.containsKey(key) && responseCache[key]?.isValid == true) {
            callback(responseCache[key]?.response)
        } else {
            val callbacks = pendingCallbacks[key] ?: emptyList()
            pendingCallbacks[key] = callbacks + callback
            if (responseCache.containsKey(key) && responseCache[key] == null) {
                responseCache.remove(key)
                fetchSequences()
            }
        }
    }

    fun fetchSequences() {
        val key = sequenceKey
        if (key[0] == null) {
            Logger.logError(
                "missing_category",
                sequenceKey.map { it.key.toString() to it.value.toString() }
                    .toMap() + mapOf("sequenceLengthsResponsesKey" to cacheVersion.toString()),
            )
        }
        // Marking the entry invalid makes requestSequences queue callers until the new reply
        // arrives.
        responseCache[key]?.isValid = false

        val cacheVersionAtSend = cacheVersion

        Network.sendRequestWithCallback(SequenceLengthsRequest(key)) { response ->
            if (cacheVersion != cacheVersionAtSend) {
                if (key != sequenceKey) {
                    pendingCallbacks.remove(key)?.forEach { it(null) }
                }
            } else {
                val parsed = response?.let { SequenceLengthsResponse.parse(it) }
                // A missing or unparsable reply is cached as null, which requestSequences later
                // retries.
                responseCache[key] = parsed?.let { CachedResponse(it, true) }
                pendingCallbacks.remove(key)?.forEach { callback -> callback(parsed) }
            }
            NewPracticePage.refresh()
            logEvent("sequences_fetched")
        }
    }

    fun getSelectedOptionIds(): List<Int> {
        return getOptions(manifest.sequenceTypeId).map { it.id }
    }

    fun getSelectorTypeIds() = getSelectorSections().flatMap { it.items }.map { it.typeId }

    /**
     * Requires a current mix config. A group gets the preset amount only if one of its configured
     * subgroups is enabled by the preset, else 0.
     */
    fun applyMixPreset(preset: MixPreset) {
        logEvent("mix_selected_preset", mapOf("preset_id" to preset.id.toString()))
        val mixConfig = findMixConfig()!!
        UserPrefs.setInt(Key.MixPreset, preset.id)

        val enabledSubgroupIds = mixConfig.subgroupIds.filter { preset.mixSubgroupsEnabled.contains(it) }
        for (groupId in mixConfig.groupIds) {
            val hasEnabledSub = enabledSubgroupIds.any { findMixSubgroup(it)?.groupId == groupId }
            val amt = if (hasEnabledSub) preset.mixGroupAmounts[groupId] ?: 0 else 0
            setMixGroupAmount(groupId, amt)
        }
        mixConfig.subgroupIds.forEach { setMixSubgroupEnabled(it, preset.mixSubgroupsEnabled.contains(it)) }
        // The only group is chosen from preset amounts alone, e.g. amounts 10 to 60 and 11 to 0
        // select group 10.
        val nonZeroGroups = mixConfig.groupIds.filter { (preset.mixGroupAmounts[it] ?: 0) > 0 }
        val onlyGroup = if (nonZeroGroups.size == 1) nonZeroGroups[0] else null
        setMixOnlyGroup(onlyGroup)
        // Cleared last because the setters above mark the mix as custom.
        UserPrefs.setBoolean(Key.CustomMix, false)
    }

    fun findMixSubgroup(id: Int) = manifest.mixSubgroups.find { it.id == id }
}
