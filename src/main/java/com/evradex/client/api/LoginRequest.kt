package com.evradex.client.api

import com.evradex.client.manifest

internal class LoginRequest(
  email: String? = null,
  password: String? = null,
  facebookIdToken: String? = null,
  googleIdToken: String? = null,
  appleIdToken: String? = null
) : Request() {
  /**
   * Built once from the constructor arguments. All five keys are always present; any credential
   * not passed maps to null, so callers pick which one is sent.
   */
  override val params: Map<String, String?> = mapOf(
    "email" to email,
    "password" to password,
    "facebookIdToken" to facebookIdToken,
    "googleIdToken" to googleIdToken,
    "appleIdToken" to appleIdToken
  )

  override val endpoint: String get() = manifest.loginUrl
}
