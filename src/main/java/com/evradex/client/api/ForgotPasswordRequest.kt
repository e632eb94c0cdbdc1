/*
 * Request sending the given email as its only parameter to the forgot-password endpoint from
 * manifest.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class ForgotPasswordRequest(email: String) : Request() {
    override val endpoint: String
        get() = manifest.forgotPasswordUrl

    override val params = mapOf("email" to email)
}
