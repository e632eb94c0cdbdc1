package com.evradex.client.api

import com.evradex.client.manifest

class MessageRequest : Request() {
  /**
   * A getter, so the path follows the manifest at each access, not at construction.
   */
  override val path: String
    get() = manifest.endpoints.messagePath

  override val headers: Map<String, String> = mapOf()
}
