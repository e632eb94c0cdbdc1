/*
 * Builds the code-submission call; code defaults to null when it is omitted and is sent under the
 * key "code".
 */
package com.evradex.client.api

import com.evradex.client.manifest

internal class SubmitCodeRequest(code: String? = null) : Request() {
    override val params = mapOf(
            "code" to code
    )

    override val endpoint: String
        get() = manifest.submitCodeUrl
}
