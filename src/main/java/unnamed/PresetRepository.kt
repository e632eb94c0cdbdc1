/*
 * Keeps the preset list in a state flow that is restored from JSON in preferences at construction
 * and written back on each updatePresets. Per-preset flows for favorite, title and sync status are
 * created on first request and cached in maps, so repeated calls for an id return the same flow,
 * and updatePresets pushes new values into them. Toggling a favorite changes local state first,
 * then notifies the server and starts a sync on scope. Shared presets fetched by id are stored
 * under a "shared:" key, and findPreset falls back to them.
 */
package unnamed

import com.evradex.client.api.Preset
import com.evradex.client.api.PresetsResponse
import com.evradex.client.api.getSharedPreset
import com.evradex.client.api.saveSharedPreset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class PresetRepository(
  override val scope: AppScope,
  private val prefs: PreferenceBundle,
  private val analytics: Analytics2,
  val apiClient: ServerApi,
) : ScopeOwner {
  // State

  var hasLoaded: Boolean = false

  val loading = MutableStateFlow(value = false)

  val presetsState: MutableStateFlow<PresetsResponse>

  private val favoriteStates = mutableMapOf<String, MutableStateFlow<Boolean>>()
  private val nameStates = mutableMapOf<String, MutableStateFlow<String>>()
  private val syncStates = mutableMapOf<String, MutableStateFlow<Boolean?>>()
  /**
   * Settings last handed to publishPresetDetails per id; a stored null still counts as synced.
   */
  private val lastSynced = mutableMapOf<String, Map<*, *>?>()

  private val sharedPresets = mutableMapOf<String, Preset>()

  private val favoriteIds: MutableStateFlow<Set<String>>
  private val savedShareIds: MutableStateFlow<Set<String>>

  // Init

  init {
    // A missing key or unparsable JSON yields an empty PresetsResponse, and a parse failure is
    // logged with its message cut to 100 characters.
    val presets = prefs.preferenceStore.getStringPref(key = "presetsJson")
      ?.let {
        try {
          json.decodeFromString<PresetsResponse>(it)
        } catch (e: Exception) {
          analytics.logError(
            "stored_presets_parse",
            mapOf("message" to e.message?.take(n = 100))
          )
          null
        }
      }
      ?: PresetsResponse()
    presetsState = MutableStateFlow(value = presets)
    favoriteIds = MutableStateFlow(value = presetsState.value.favoritePresetIds.toSet())
    // Saved share ids start empty on each construction.
    savedShareIds = MutableStateFlow(value = emptySet())
  }

  // Public API

  public suspend fun loadPresets() {
    withContext(Dispatchers.Main.immediate) { requestPresets() }
  }

  // Starts a load and suspends until no load is in progress
  public suspend fun loadPresetsAndWait() {
    loadPresets()
    // first suspends until loading is false and returns at once if it already is.
    loading.first { !it }
  }

  public fun toggleFavorite(presetId: String) {
    // Reads the cached flow, creating it if needed, and flips its value.
    val newSetting = !favoriteState(presetId).value
    analytics.logEvent(
      key = "preset_favorite_toggled",
      params = mapOf("presetId" to presetId, "favorite" to newSetting.toString())
    )
    favoriteState(presetId).value = newSetting
    favoriteIds.value = if (newSetting) {
      favoriteIds.value + presetId
    } else {
      favoriteIds.value - presetId
    }
    apiClient.sendRequest(
      apiClient.apiUrl() + "updatePresetFavorited",
      mapOf("presetId" to presetId, "favorite" to newSetting.toString())
    )
    scope.launch { syncPresetFavorites() }
  }

  public suspend fun saveSharedPreset(savedFrom: String, sharedId: Int): Boolean {
    // Returns false if the server gives no preset, the preset has no id, or the reloaded list
    // still lacks it.
    val preset = apiClient.saveSharedPreset(savedFrom = savedFrom, sharedId = sharedId)
      ?: return false
    val presetId = preset.id ?: return false
    loadPresetsAndWait()
    if (findPreset(presetId = presetId) == null) return false

    savedShareIds.value += presetId
    return true
  }

  // Internal helpers

  public fun findPreset(presetId: String): Preset? {
    // Owned presets are searched before shared ones, so an id present in both resolves to the list
    // entry.
    return presetsState.value.presets.find { it.presetId == presetId }
      ?: sharedPresets[presetId]
  }

  /**
   * The initial value comes from favoriteIds; later changes come from toggleFavorite and
   * updatePresets.
   */
  public fun favoriteState(presetId: String) = favoriteStates.getOrPut(presetId) {
    MutableStateFlow(value = favoriteIds.value.contains(element = presetId))
  }

  public fun titleState(presetId: String) =
    nameStates.getOrPut(presetId) { MutableStateFlow(value = findPreset(presetId = presetId)?.name.orEmpty()) }

  public fun syncState(presetId: String): MutableStateFlow<Boolean?> {
    // null means no sync result yet; updatePresets resets it to null when settings change.
    return syncStates.getOrPut(presetId) { MutableStateFlow(value = null) }
  }

  public suspend fun fetchSharedPreset(presetId: String): String? {
    val preset = apiClient.getSharedPreset(id = presetId)?.preset ?: return null
    // For example, id 42 is stored as "shared:42", and callers use the returned key with
    // findPreset and titleState.
    val id = "shared:$presetId"
    sharedPresets[id] = preset
    titleState(presetId = id).value = preset.name
    return id
  }

  public fun refreshPreset(presetId: String) {
    val updated = findPreset(presetId = presetId)?.settings
    // containsKey is needed so that a first call with null settings still publishes instead of
    // matching get's null for a missing key.
    if (lastSynced.containsKey(key = presetId) && lastSynced[presetId] == updated) return

    lastSynced[presetId] = updated
    val flow = syncState(presetId = presetId)
    // The sync flow is passed along so the publish result can land in it.
    scope.launch { publishPresetDetails(presetId, updated, flow) }
  }

  public fun updatePresets(presets: PresetsResponse) {
    // Old settings are captured before replacement so that changes can be detected below.
    val prior = mutableMapOf<String, Map<*, *>?>()
    for (state in presetsState.value.presets) {
      prior[state.presetId] = state.settings
    }

    presetsState.value = presets
    prefs.preferenceStore.putString(
      key = "presetsJson",
      value = json.encodeToString(presets)
    )
    val favorites = presets.favoritePresetIds.toSet()
    favoriteIds.value = favorites
    for (entry in presets.presets) {
      favoriteState(presetId = entry.presetId).value = entry.presetId in favorites

      titleState(presetId = entry.presetId).value = entry.name

      // Only presets whose sync flow was already requested are resynced.
      val state = syncStates[entry.presetId] ?: continue
      // A preset that had no previous settings is skipped; settings changing from A to B reset the
      // state, and refreshPreset then publishes B.
      if (prior[entry.presetId] != null && prior[entry.presetId] != entry.settings) {
        state.value = null
        refreshPreset(presetId = entry.presetId)
      }
    }
  }
}
