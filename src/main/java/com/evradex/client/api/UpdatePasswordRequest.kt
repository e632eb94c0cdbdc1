/*
 * Builds the password-update call with one non-null password parameter; the URL is read from the
 * manifest each time the endpoint is accessed.
 */
package com.evradex.client.api

import com.evradex.client.manifest

internal class UpdatePasswordRequest(password: String) : Request() {
    override val params = mapOf(
            "password" to password
    )

    override val endpoint: String
        get() = manifest.updatePasswordUrl
}
