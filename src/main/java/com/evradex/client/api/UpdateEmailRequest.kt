/*
 * Builds the email-update call with one non-null email parameter and a URL taken from the
 * manifest.
 */
package com.evradex.client.api

import com.evradex.client.manifest

internal class UpdateEmailRequest(email: String) : Request() {
    override val params = mapOf(
            "email" to email
    )

    override val endpoint: String
        get() = manifest.updateEmailUrl
}
