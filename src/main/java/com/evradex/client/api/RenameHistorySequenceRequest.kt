/*
 * Renames a sequence in history by sending its id and the new name to the manifest's rename url.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class RenameHistorySequenceRequest(sequenceId: String, name: String) : Request() {
  override val endpoint: String
    get() = manifest.renameHistorySequenceUrl

  override val params: Map<String, String> = mapOf(
    "sequenceId" to sequenceId,
    "name" to name
  )
}
