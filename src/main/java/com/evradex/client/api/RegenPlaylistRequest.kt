package com.evradex.client.api

import com.evradex.Duration
import com.evradex.client.getManifest
import com.evradex.getJson
import kotlinx.serialization.encodeToString

class RegenPlaylistRequest(
  sequenceId: String,
  sequenceTime: Double,
  regenType: RegenType,
  rewindAmount: Duration?,
  playlistSettings: Map<Int, Int>
) : Request() {
  /**
   * rewindAmount stays null when absent and is otherwise sent in seconds. playlistSettings is
   * JSON-encoded, so {1: 2} becomes {"1":2}.
   */
  override val parameterMap = mapOf(
    "sequenceId" to sequenceId,
    "sequenceTime" to sequenceTime.toString(),
    "regenType" to regenType.toString(),
    "rewindAmount" to rewindAmount?.seconds?.toString(),
    "playlistSettings" to getJson().encodeToString(playlistSettings)
  )

  override val endpoint: String
    get() = getManifest().endpoints.regenPlaylist
}
