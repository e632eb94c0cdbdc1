/*
 * Logout call with no parameters, whose endpoint is reread from the manifest on every access.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class LogoutRequest : Request() {
  override val endpoint: String
    get() = manifest.logoutUrl

  override val params: Map<String, String> = mapOf()
}
