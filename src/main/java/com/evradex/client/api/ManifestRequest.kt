package com.evradex.client.api

internal class ManifestRequest(
  oldCred: String? = null
) : Request() {
  // Built once from the constructor argument
  override val params: Map<String, String?> = mapOf(
    "oldCred" to oldCred
  )

  /**
   * Unlike LoginRequest, the URL comes from getManifestUrl(), not from the manifest.
   */
  override val endpoint: String get() = getManifestUrl()
}
