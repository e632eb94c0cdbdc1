package com.evradex.client.api

import com.evradex.client.manifest

class LogoutRequest : Request() {
  /**
   * A getter, so the path is read from the current manifest on each access.
   */
  override val path: String
    get() = manifest.endpoints.logoutPath

  override val headers: Map<String, String> = mapOf()
}
