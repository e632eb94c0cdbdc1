/*
 * Requests a playlist regeneration for a sequence at a given time, with optional rewind seconds
 * and JSON-encoded settings.
 */
package com.evradex.client.api

import com.evradex.Duration
import com.evradex.client.manifest
import com.evradex.getJSON
import kotlinx.serialization.encodeToString

class RegenPlaylistRequest(
  sequenceId: String,
  sequenceTime: Double,
  regenType: RegenType,
  rewindAmount: Duration?,
  playlistSettings: Map<Int, Int>
) : Request() {
  /**
   * Inferred as Map<String, String?> since rewindAmount may be null; a settings map like {1: 3}
   * encodes as {"1":3}.
   */
  override val params = mapOf(
    "sequenceId" to sequenceId,
    "sequenceTime" to sequenceTime.toString(),
    "regenType" to regenType.toString(),
    "rewindAmount" to rewindAmount?.seconds?.toString(),
    "playlistSettings" to getJSON().encodeToString(playlistSettings)
  )

  override val endpoint: String
    get() = manifest.regenPlaylistUrl
}
