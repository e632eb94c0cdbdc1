package com.evradex.client.api

import com.evradex.client.manifest

internal class LoginRequest(
  email: String? = null,
  password: String? = null,
  facebookIdToken: String? = null,
  googleIdToken: String? = null,
  appleIdToken: String? = null
) : Request() {
  // Built once from the constructor arguments
  private val params: Map<String, String?> = mapOf(
    "email" to email,
    "password" to password,
    "facebookIdToken" to facebookIdToken,
    "googleIdToken" to googleIdToken,
    "appleIdToken" to appleIdToken
  )

  /**
   * All five keys are always present; any credential not passed maps to null, so callers pick
   * which one is sent.
   */
  override fun getFields(): Map<String, String?> = params

  override fun getEndpoint(): String = manifest.urls.login
}
