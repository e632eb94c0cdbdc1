/*
 * Builds the current sequence settings selection from a root options tree and a persistent store,
 * and exposes it with many derived states. computeSelectedSettings reads single stored values and
 * per-setting option histories. From them it resolves the category, audio, sequence option,
 * boosts, mix, playlist types, sequence settings and pose settings into a SelectedSettings. The
 * mutators (selectOption, applySettings, setLikeState, setLength) write to the store first. All of
 * them except setLength then call refresh, which recomputes the selection, publishes it through
 * settingsState and may launch a lengths fetch. Property initializers run top to bottom, so
 * rootState has to exist before settingsState, because its initializer already calls
 * computeSelectedSettings.
 */
package unnamed

import com.evradex.client.api.AudioOption
import com.evradex.client.api.BoostOption
import com.evradex.client.api.BoostSetting
import com.evradex.client.api.CategoryOption
import com.evradex.client.api.PlaylistTypeSetting
import com.evradex.client.api.Pose
import com.evradex.client.api.RestoreCategorySettingsResponse
import com.evradex.client.api.SequenceLengthsResponse
import com.evradex.client.api.SequenceSettingOption
import com.evradex.client.api.SequenceSettingsRoot
import com.evradex.client.api.ServerApi
import com.evradex.client.dependencies.SequenceSettings.SelectedSettings

/**
 * fetchLengths decides whether refresh may launch a lengths fetch, and the scope passed in is
 * returned by scope().
 */
class SequenceSettingsViewModel(
    coroutineScope: CoroutineScope2,
    rootSource: StateSource<*>,
    val store: SequenceStore,
    val analytics: Analytics,
    val networkRequester: NetworkRequester,
    val enabled: Boolean,
    val fetchLengths: Boolean,
) : ScopeOwner {
    companion object {

        // Returns the first boost setting whose stored boost option id satisfies the predicate.
        @JvmStatic
        fun findBoostSettingId(
            setting: BoostSetting,
            viewModel: SequenceSettingsViewModel,
            options: List<BoostOption>,
            predicate: (Int?) -> Boolean,
        ): Int? {
            // With several setting ids, each id's stored history is matched against options and
            // the predicate gets the first match or null. A single id is returned without calling
            // the predicate at all. Example: ids [7, 8], where 7's history is [3] and options
            // contain 3: predicate(3) is tried for 7, and if it fails, 8 is checked next.
            return if (setting.settingIds.size > 1) {
                setting.settingIds.firstOrNull { id ->
                    val option = viewModel.storedOptionIds(id).firstNotNullOfOrNull { storedId ->
                        options.firstOrNull { candidate ->
                            storedId == candidate.id
                        }
                    }
                    predicate(option?.id)
                }
            } else {
                setting.settingIds.firstOrNull()
            }
        }

        // Boost options that don't conflict with the chosen audio and sequence option.
        @JvmStatic
        fun availableBoostOptions(
            option: CategoryOption,
            audio: AudioOption?,
            sequenceOption: SequenceSettingOption?,
        ): List<BoostOption> {
            // A category without a boost setting offers no boosts.
            val boostSetting = option.boostSetting ?: return listOf()
            return boostSetting.options.filter { item ->
                !item.incompatibleSequenceOptionIds.contains(sequenceOption?.id) &&
                    !item.incompatibleAudioIds.contains(audio?.id)
            }
        }

        /**
         * Returns the category whose id is selected under categorySettingId, else the first
         * category, else an empty CategoryOption when there are no categories.
         */
        @JvmStatic
        fun currentCategory(options: SequenceSettingsRoot, selected: SelectedSettings): CategoryOption {
            return options.categories.firstNotNullOfOrNull { c: CategoryOption ->
                if (c.id == selected.values[options.categorySettingId]) {
                    c
                } else {
                    null
                }
            } ?: options.categories.firstOrNull() ?: CategoryOption()
        }

        /**
         * Same fallback chain as currentCategory: the selected voice actor option, else the first
         * option, else a default AudioOption when there is no setting or it has no options.
         */
        @JvmStatic
        fun currentAudioOption(
            option: CategoryOption,
            selected: SelectedSettings
        ): AudioOption {
            return option.voiceActorSetting?.let { setting ->
                setting.options.firstNotNullOfOrNull { audio: AudioOption ->
                    if (audio.id == selected.values[setting.id]) {
                        audio
                    } else {
                        null
                    }
                } ?: setting.options.firstOrNull()
            } ?: AudioOption()
        }

        /**
         * Writes the picked option into both maps, so playlist types and their fixed songs end up
         * in the selection's fixed settings as well. Nothing is written when the setting has no
         * options, and a fixed song is only resolved when the picked option carries one.
         */
        @JvmStatic
        fun selectPlaylistType(
            settingsViewModel: SequenceSettingsViewModel,
            selectedSettings: LinkedHashMap<Int, Int>,
            fixedSettings: LinkedHashMap<Int, Int>,
            setting: PlaylistTypeSetting,
        ) {
            val option =
                settingsViewModel.pickOption(setting.id, setting.options, setting.defaultOptionId) { it.id } ?: return
            selectedSettings[setting.id] = option.id
            fixedSettings[setting.id] = option.id
            option.fixedSongSetting?.let { fixedSong ->
                settingsViewModel.pickOption(fixedSong.id, fixedSong.options, fixedSong.defaultOptionId) { it.id }
                    ?.let { song ->
                        selectedSettings[fixedSong.id] = song.id
                        fixedSettings[fixedSong.id] = song.id
                    }
            }
        }
    }

    val coroutineScope: TaskScope = coroutineScope

    /**
     * Gates markCustomized only, while unmarkCustomized always runs.
     */
    var trackCustomizations = false
    var initialized = false

    val rootState: ReadOnlyState<SequenceSettingsRoot> =
        ScopeOwner.mapState(this, rootSource, SettingsSelector(2))

    /**
     * The initializer calls computeSelectedSettings, which can already write to the store, because
     * it prunes duplicate boosts and records a default boost.
     */
    val settingsState: MutableState<SelectedSettings> =
        FlowUtils.mutableStateOf(
            computeSelectedSettings()
        )

    /**
     * Starts with the initial selection and an empty lengths response. refresh compares this
     * snapshot's settings with the current selection to decide on a refetch.
     */
    val lengthsState: MutableState<ZoneLock> =
        FlowUtils.mutableStateOf(
            ZoneLock(
                settingsState.value,
                SequenceLengthsResponse(),
                false
            )
        )

    val lengthsResponse = ScopeOwner.mapState(this, lengthsState, SettingsMapper(22))

    val loading: MutableState<Boolean> =
        FlowUtils.mutableStateOf(false)

    val lengthInfo = ScopeOwner.mapState(this, lengthsResponse, SettingsMapper(23))

    // Stored length, or 15 when none is stored or the stored one isn't positive.
    val length: MutableState<Int> =
        FlowUtils.mutableStateOf(
            store.getInt(StoreKey(rootState.state.value.lengthSettingId, 15))?.takeIf { it > 0 } ?: 15
        )

    /**
     * One like state per pose setting id. A stored value equal to likedOptionId maps to LIKED, one
     * equal to dislikedOptionId maps to DISLIKED, and any other or missing value maps to NONE.
     * LIKED wins when both root ids are equal, because it is checked first. Other ids are added
     * later through getOrPut.
     */
    val likeStates: LinkedHashMap<Int, MutableState<LikeState>> =
        rootState.state.value.poseSettingIds.associate {
            val likability = store.getInt(StoreKey(it, 15))?.let { id ->
                when (id) {
                    rootState.state.value.likedOptionId -> LikeState.LIKED
                    rootState.state.value.dislikedOptionId -> LikeState.DISLIKED
                    else -> LikeState.NONE
                }
            } ?: LikeState.NONE

            it to FlowUtils.mutableStateOf(likability)
        }.toMap(linkedMapOf())

    val lengthSelection =
        ScopeOwner.combineStates(this, length, lengthInfo, SettingsCombiner(15, 0.toByte()))

    val category: ReadOnlyState<CategoryOption> =
        ScopeOwner.combineStates(this, rootState, settingsState, SettingsCombiner(this, 16))

    val audioOption: ReadOnlyState<AudioOption> =
        ScopeOwner.combineStates(this, category, settingsState, SettingsCombiner(this, 17))

    val rootSelection =
        ScopeOwner.combineStates(this, rootState, settingsState, SettingsCombiner(this, 18))

    val categoryLookup =
        ScopeOwner.combineStates(this, category, settingsState, SettingsFinder(SettingsMapper(24)))

    val categoryReverseLookup =
        ScopeOwner.combineStates(this, category, settingsState, SettingsFinder(SettingsMapper(25)))

    val categoryAudioState =
        ScopeOwner.combineThreeStates(this, category, audioOption, settingsState, CategoryAudioCombiner(this, 0))

    val categoryAudioSelection =
        ScopeOwner.combineThreeStates(this, category, audioOption, settingsState, CategoryAudioCombiner(this, 1))

    val categoryDetails = ScopeOwner.mapState(this, category, SettingsSelector(3))

    val categoryDetailsSelection =
        ScopeOwner.combineStates(this, categoryDetails, settingsState, SettingsCombiner(19, 0.toByte()))

    val categoryDetailsSummary =
        ScopeOwner.combineThreeStates(this, categoryDetails, settingsState, categoryDetailsSelection, TripleCombiner(20))

    val categoryDetailsExtras =
        ScopeOwner.combineStates(this, categoryDetails, settingsState, SettingsCombiner(20, 0.toByte()))

    val categoryDetailsFlags =
        ScopeOwner.combineStates(this, categoryDetails, settingsState, SettingsCombiner(14, 0.toByte()))

    /**
     * Initializers run in textual order, so lastCategoryId and historySettingIds below are
     * assigned only after this launch call.
     */
    init {
        coroutineScope.launch(block = SettingsJob(this, null, 21))
    }

    /**
     * Seeded with the starting category, so restoreCategorySettings returns null until the
     * category actually changes.
     */
    var lastCategoryId: Int = category.state.value.id

    val historySettingIds: ReadOnlyState<Set<Int>> =
        ScopeOwner.mapState(this, rootState, SettingsMapper(21))

    override fun scope(): TaskScope {
        return coroutineScope
    }

    /**
     * Audio and sequence option come from the incoming map when it names a valid option, and
     * otherwise from the current state. Boost availability is then computed against the new
     * choices before the store edit and the recompute. Example: if settings maps the voice actor
     * setting to option 4, boosts incompatible with audio 4 are excluded.
     */
    fun applySettings(settings: Map<Int, Int>) {
        val likeSettingIds = rootState.state.value.poseSettingIds.toSet()
        val historyIds = historySettingIds.state.value
        val category = this.category.state.value
        val boostSettingIds = category.boostSetting?.settingIds ?: listOf()

        val audio =
            category.voiceActorSetting?.run {
                // An id that is not among the options gives null here, so the current audio option
                // is used instead.
                settings[id]?.let { selectedId -> options.firstOrNull { option -> option.id == selectedId } }
            }
                ?: audioOption.state.value

        val sequenceOption =
            category.sequenceSetting?.run {
                settings[id]?.let { selectedId -> options.firstOrNull { option -> option.id == selectedId } }
            }
                ?: selectedSequenceOption(category)

        val boostIds = availableBoostOptions(category, audio, sequenceOption).mapTo(LinkedHashSet()) { it.id }

        store.edit(SettingsEdit(this, settings, boostSettingIds, boostIds, historyIds, likeSettingIds, 2))
        this.refresh()
    }

    /**
     * Rewrites the history without the matching ids, then sets the single value to the new head,
     * or removes it when nothing is left. Example: history [5, 3, 5] with a predicate matching 5
     * leaves [3] and single value 3. Because storedOptionIds falls back to the single value, a
     * lone stored value can be dropped too.
     */
    fun removeFromHistory(settingId: Int, predicate: (Int) -> Boolean) {
        val remaining: List<Int> = storedOptionIds(settingId).filterNot { predicate(it) }
        store.putList(StoreKey(settingId, 16), remaining)
        val first: Int? = remaining.firstOrNull()
        if (first == null) {
            store.remove(StoreKey(settingId, 15))
            return
        }
        store.putInt(StoreKey(settingId, 15), first)
    }

    fun refreshSequenceLengths() {
        coroutineScope.launch(block = LengthsJob(this, null, 6))
    }

    /**
     * For settings currently on their auto option, the concrete auto-resolved option takes
     * precedence over the raw selected value.
     */
    fun resolvedOptionId(settingId: Int): Int? {
        val value = settingsState.value
        return value.autoResolvedValues[settingId] ?: value.values[settingId]
    }

    /**
     * Options that cannot be liked share one constant state. Otherwise the value is recomputed
     * from the store on each call and pushed into the cached state, so every caller gets the same
     * MutableState for an id.
     */
    fun likeState(option: Pose): StateSource<LikeState> {
        if (!option.likable) {
            return SequenceSettingsSupport.NONE_LIKE_STATE
        }

        val likability = store.getInt(StoreKey(option.id, 15))?.let { count ->
            when (count) {
                rootState.state.value.likedOptionId -> LikeState.LIKED
                rootState.state.value.dislikedOptionId -> LikeState.DISLIKED
                else -> LikeState.NONE
            }
        } ?: LikeState.NONE

        val op = likeStates.getOrPut(option.id) { FlowUtils.mutableStateOf(likability) }
        op.updateState(null, likability)

        return op
    }

    /**
     * Null when the category has no sequence setting or that setting has no options.
     */
    fun selectedSequenceOption(category: CategoryOption): SequenceSettingOption? {
        return category.sequenceSetting?.let { setting ->
            pickOption(setting.id, setting.options, setting.defaultOptionId) { it.id }
        }
    }

    fun computeSelectedSettings(): SelectedSettings {
        val options = rootState.state.value

        val selectedSettings: LinkedHashMap<Int, Int> = linkedMapOf<Int, Int>()
        val fixedSettings: LinkedHashMap<Int, Int> = linkedMapOf<Int, Int>()

        // A stored category id that is no longer offered falls back to the first category.
        val storedCategoryId = store.getInt(StoreKey(options.categorySettingId, 15))
        val category = options.categories.firstOrNull { c -> c.id == storedCategoryId }
            ?: options.categories.firstOrNull() ?: CategoryOption()

        val voiceActorSetting = category.voiceActorSetting
        selectedSettings[options.categorySettingId] = category.id
        // Without a voice actor setting, a default AudioOption is used for the boost and sequence
        // filtering below, and no audio entry is added to the map.
        val audio = voiceActorSetting?.let { setting ->
            pickOption(
                setting.id,
                setting.options,
                setting.defaultOptionId,
            ) { it.id }
        } ?: AudioOption()

        voiceActorSetting?.let {
            selectedSettings[it.id] = audio.id
        }

        val sequenceOption = selectedSequenceOption(category)
        sequenceOption?.let {
            // checkNotNull cannot throw here, because sequenceOption is non-null only when
            // sequenceSetting exists.
            selectedSettings[checkNotNull(category.sequenceSetting).id] = it.id
        }

        val boostSetting = category.boostSetting

        val selectedBoosts = linkedSetOf<Int>()
        // Each boost slot takes its first stored option that is still available. If another slot
        // already took that option, it is pruned from this slot's history and the slot stays empty
        // for this pass, without trying the next stored id. Example: slots [10, 11] whose
        // histories both start with 7: slot 10 gets 7 and slot 11 loses 7.
        boostSetting?.let { setting: BoostSetting ->
            setting.settingIds.forEach { boostSettingId ->
                val boosts = availableBoostOptions(category, audio, sequenceOption)
                storedOptionIds(boostSettingId)
                    .firstNotNullOfOrNull { boostId ->
                        boosts.firstOrNull { c -> c.id == boostId }
                    }?.let { option: BoostOption ->
                        if (option.id !in selectedBoosts) {
                            selectedBoosts.add(option.id)
                            selectedSettings[boostSettingId] = option.id
                        } else {
                            // Another boost setting already uses this option.
                            removeFromHistory(boostSettingId) { id -> id == option.id }
                        }
                    }
            }
        }

        // The default boost applies only when no slot was filled and the default is still
        // available. It is pushed into the first slot's history, so later computations find it
        // stored.
        if (boostSetting != null && selectedBoosts.isEmpty()) {
            boostSetting.defaultOptionId?.let { defaultBoostOptionId ->
                availableBoostOptions(category, audio, sequenceOption).firstOrNull { it.id == defaultBoostOptionId }
                    ?.let {
                        val settingId = boostSetting.settingIds.firstOrNull()
                        if (settingId != null) {
                            pushToHistory(settingId, it.id)
                            selectedBoosts.add(it.id)
                            selectedSettings[settingId] = it.id
                        }
                    }
            }
        }

        // The preset comes from the store or the default, and mixing is enabled only when the
        // stored value is exactly 1. A group volume is the stored value, else the preset's volume,
        // else 50. A subgroup is the stored value, else 0 when a preset exists and excludes it,
        // else 1.
        category.mixSetting?.let { mix ->
            val selectedPresetId = store.getInt(StoreKey(mix.presetSettingId, 15)) ?: mix.defaultPresetId
            val mixEnabled = if (store.getInt(StoreKey(mix.enabledSettingId, 15)) == 1) 1 else 0
            selectedPresetId?.let {
                selectedSettings[mix.presetSettingId] = it
            }
            selectedSettings[mix.enabledSettingId] = mixEnabled

            val preset = selectedPresetId?.let { id -> mix.presets.firstOrNull { it.id == id } }

            mix.groups.forEach { group ->
                selectedSettings[group.id] =
                    store.getInt(StoreKey(group.id, 15)) ?: preset?.groupVolumes?.get(group.id) ?: 50
            }

            mix.subgroups.forEach { subgroup ->
                val stored = store.getInt(StoreKey(subgroup.id, 15))
                val included = if (preset != null && !preset.subgroupIds.contains(subgroup.id)) 0 else 1
                selectedSettings[subgroup.id] = stored ?: included
            }
        }
        category.playlistTypeSetting?.let {
            selectPlaylistType(this, selectedSettings, fixedSettings, it)
        }
        category.secondaryPlaylistTypeSetting?.let {
            selectPlaylistType(this, selectedSettings, fixedSettings, it)
        }

        val defaultSettings = SequenceSettingsSupport.categoryDefaults(category)
        // Concrete option picked for settings that are currently set to their auto option.
        val autoResolvedSettings: MutableMap<Int, Int> = linkedMapOf()
        // The selected value may be the auto option, while the resolved value is picked from the
        // real options only. Example: options [1, 2], auto 9, stored 9 and default 2 give selected
        // 9 and resolved 2.
        for (setting in category.sequenceSettings) {
            val settingOptions = SequenceSettingsSupport.availableOptions(setting, audio)
            val defaultOptionId = setting.defaultOptionId
            val settingId = setting.id
            val optionIds = settingOptions.map { it.id }
            val autoOptionId = setting.autoOption?.id

            pickOption(settingId, optionIds + listOfNotNull(autoOptionId), defaultOptionId) { it }?.let {
                selectedSettings[settingId] = it
            }
            if (autoOptionId != null) {
                pickOption(settingId, optionIds, defaultOptionId) { it }?.let {
                    autoResolvedSettings[settingId] = it
                }
            }
        }

        // Pose settings copy their stored value without checking it against any options, and ids
        // with nothing stored get no entry.
        options.poseSettingIds.forEach {
            store.getInt(StoreKey(it, 15))?.let { storedOptionId: Int ->
                selectedSettings[it] = storedOptionId
            }
        }
        return SelectedSettings(selectedSettings, fixedSettings, defaultSettings, autoResolvedSettings)
    }

    /**
     * lastCategoryId is updated before the request, so a null or failed response for the same
     * category is not retried. The request sends the whole current values map.
     */
    suspend fun restoreCategorySettings(): Map<Int, Int>? {
        val categoryId = category.state.value.id
        if (categoryId == lastCategoryId) {
            return null
        }
        lastCategoryId = categoryId
        val response: RestoreCategorySettingsResponse? =
            ServerApi.restoreCategorySettings(
                networkRequester,
                settingsState.value.values
            )

        return response?.settings
    }

    /**
     * Appends only ids not yet stored, keeping their order, and skips the write when nothing is
     * new.
     */
    fun markCustomized(list: List<Int>) {
        val key = StoreKey.CUSTOMIZED_SETTINGS
        if (!trackCustomizations) return

        val stored = store.getList(key)
        val added: List<Int> = list.filterNot { stored.contains(it) }
        if (added.isNotEmpty()) {
            store.putList(key, stored + added)
        }
    }

    /**
     * Moves the option to the front of the history, drops other copies of it, keeps at most 20
     * entries and mirrors the head into the single value. Example: history [4, 7, 9] with 7 pushed
     * becomes [7, 4, 9].
     */
    fun pushToHistory(
        settingId: Int,
        boostOptionId: Int
    ) {
        val list: List<Int> = listOf(boostOptionId)
        val rest = storedOptionIds(settingId).filterNot {
            it == boostOptionId
        }
        val updated: List<Int> = (list + rest).take(20)
        store.putList(StoreKey(settingId, 16), updated)
        store.putInt(StoreKey(settingId, 15), boostOptionId)
    }

    /**
     * Writes only when at least one id was actually removed.
     */
    fun unmarkCustomized(list: Collection<Int>) {
        val key = StoreKey.CUSTOMIZED_SETTINGS
        val stored = store.getList(key)
        val remaining: List<Int> = stored.filterNot { list.contains(it) }
        if (remaining.size != stored.size) {
            store.putList(key, remaining)
        }
    }

    // Prefers stored option ids in order, then the default option, then the first option.
    fun <T> pickOption(settingId: Int, options: List<T>, preferred: Int?, idOf: (T) -> Int): T? {
        // Stored ids are tried in history order, and ids no longer offered are skipped. Example:
        // history [8, 3], options [3, 5] and preferred 5 give 3.
        return storedOptionIds(settingId).firstNotNullOfOrNull { storedId ->
            options.firstOrNull { obj ->
                idOf(obj) == storedId
            }
        } ?: preferred?.let { fallback ->
            options.firstOrNull { obj ->
                idOf(obj) == fallback
            }
        } ?: options.firstOrNull()
    }

    // Stored option history for the setting, or its single stored value when there is no history.
    fun storedOptionIds(
        settingIndex: Int,
    ): List<Int> {
        val history = store.getList(StoreKey(settingIndex, 16))

        return history.ifEmpty {
            listOfNotNull(
                store.getInt(StoreKey(settingIndex, 15))
            )
        }
    }

    /**
     * NONE clears the stored value and unmarks the setting as customized. LIKED and DISLIKED store
     * the root's liked or disliked option id and mark it as customized. Both the like state and
     * the selection are then refreshed.
     */
    fun setLikeState(
        oid: Int,
        like: LikeState,
    ) {
        if (like == LikeState.NONE) {
            unmarkCustomized(listOf(oid))
        } else {
            markCustomized(listOf(oid))
        }

        when (like) {
            LikeState.NONE -> {
                store.remove(StoreKey(oid, 15))
            }

            LikeState.LIKED -> {
                store.putInt(StoreKey(oid, 15), rootState.state.value.likedOptionId)
            }

            LikeState.DISLIKED -> {
                store.putInt(StoreKey(oid, 15), rootState.state.value.dislikedOptionId)
            }
        }

        refreshLikeState(oid)
        this.refresh()
    }

    /**
     * Settings tracked in historySettingIds get history ordered by most recent use. Others drop
     * any history, so storedOptionIds then returns just the single value.
     */
    fun selectOption(settingId: Int, optionId: Int) {
        markCustomized(listOf(settingId))
        if (settingId in historySettingIds.state.value) {
            pushToHistory(settingId, optionId)
        } else {
            store.remove(StoreKey(settingId, 16))
            store.putInt(StoreKey(settingId, 15), optionId)
        }
        this.refresh()
    }

    /**
     * Non-positive lengths are ignored, which matches the initial fallback to 15. refresh is not
     * called, because the length lives in its own state.
     */
    fun setLength(number: Int) {
        if (number <= 0) {
            return
        }

        store.putInt(StoreKey(rootState.state.value.lengthSettingId, 15), number)
        length.updateState(null, number)
    }

    fun refreshLikeState(settingId: Int) {
        val stored = store.getInt(StoreKey(settingId, 15))?.let { settingOptionId ->
            when (settingOptionId) {
                rootState.state.value.likedOptionId -> LikeState.LIKED
                rootState.state.value.dislikedOptionId -> LikeState.DISLIKED
                else -> LikeState.NONE
            }
        } ?: LikeState.NONE

        val existingState = likeStates.getOrPut(settingId) { FlowUtils.mutableStateOf(stored) }
        existingState.updateState(null, stored)
    }

    /**
     * Recomputes after store writes. Lengths are refetched only when fetchLengths is set and the
     * snapshot either is not loaded or was taken for a different selection.
     */
    fun refresh() {
        val newValue = this.computeSelectedSettings()

        this.settingsState.updateState(null, newValue)
        if (fetchLengths) {
            if (!this.lengthsState.value.loaded || this.lengthsState.value.settings != this.settingsState.value) {
                this.refreshSequenceLengths()
            }
        }
    }
}
