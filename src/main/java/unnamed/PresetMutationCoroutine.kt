/*
 * Creates or updates a preset on the server and merges the returned preset into the cached list.
 * It returns false when the response or its preset is missing. It waits for loading to end, puts
 * the preset first, drops any older entry with the same key and saves in the background without
 * waiting.
 */
package unnamed

import com.evradex.client.api.CreatePresetResponse
import com.evradex.client.api.Preset
import com.evradex.client.api.PresetsResponse
import com.evradex.client.api.ServerApi
import com.evradex.client.api.UpdatePresetResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun createPreset(repository: PresetRepository, settings: LinkedHashMap<String, Any?>, flags: Int): Boolean {
  val response: CreatePresetResponse =
    ServerApi.createPreset(repository.apiClient, settings, flags, true) ?: return false
  val preset: Preset = response.preset ?: return false
  val id = preset.id!!
  // Suspends until loading emits false, so the snapshot below is read between updates.
  repository.loading.first { !it }
  val presetsResponse: PresetsResponse = repository.presetsState.value
  // Marks the id as added only when the cache did not already hold it.
  if (presetsResponse.presets.none { presetId(it) == id }) {
    repository.addedPresetIds.value = repository.addedPresetIds.value + id
  }
  repository.updatePresets(
    presetsResponse.copy(
      presets = listOf(preset) + presetsResponse.presets.filter { presetId(it) != id },
      presetIds = listOf(id) + presetsResponse.presetIds.filter { it != id }
    )
  )
  repository.scope.launch { repository.persistPresets() }
  return true
}

suspend fun updatePreset(
  repository: PresetRepository,
  presetName: String,
  settings: LinkedHashMap<String, Any?>,
  flags: Int
): Boolean {
  val response: UpdatePresetResponse =
    ServerApi.updatePreset(repository.apiClient, presetName, settings, flags) ?: return false
  val preset: Preset = response.preset ?: return false
  repository.loading.first { !it }
  val presetsResponse: PresetsResponse = repository.presetsState.value
  repository.updatePresets(
    presetsResponse.copy(
      presets = listOf(preset) + presetsResponse.presets.filter { presetId(it) != presetName }
    )
  )
  repository.scope.launch { repository.persistPresets() }
  return true
}
