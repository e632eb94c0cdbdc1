package com.evradex.client.api

import com.evradex.client.getManifest

class RenameHistorySequenceRequest(sequenceId: String, name: String) : Request() {
  override val endpoint: String
    get() = getManifest().endpoints.renameHistorySequence

  /**
   * The name is passed unchanged, with no trimming or length check.
   */
  override val parameterMap: Map<String, String> = mapOf(
    "sequenceId" to sequenceId,
    "name" to name
  )
}
