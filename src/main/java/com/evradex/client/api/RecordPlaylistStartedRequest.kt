/*
 * Reports that a playlist started, with its regen type when given and whether it played offline.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class RecordPlaylistStartedRequest(playlistId: String, regenType: RegenType? = null, offline: Boolean) :
  Request() {
  /**
   * regenType is sent as its toString value, or null when not given.
   */
  override val params: Map<String, String?> = mapOf(
    "playlistId" to playlistId,
    "regenType" to regenType?.toString(),
    "offline" to offline.toString()
  )

  override val endpoint: String
    get() = manifest.recordPlaylistStartedUrl
}
