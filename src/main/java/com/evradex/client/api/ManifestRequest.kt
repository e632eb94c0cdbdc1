package com.evradex.client.api

internal class ManifestRequest(
  oldCred: String? = null
) : Request() {
  // Built once from the constructor argument
  private val params: Map<String, String?> = mapOf(
    "oldCred" to oldCred
  )

  override fun getFields(): Map<String, String?> = params

  /**
   * Unlike LoginRequest, the URL comes from getManifestUrl(), not manifest.urls.
   */
  override fun getEndpoint(): String = getManifestUrl()
}
