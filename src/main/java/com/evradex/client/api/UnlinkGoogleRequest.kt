package com.evradex.client.api

import com.evradex.client.manifest

/**
 * The empty parameter map means only the endpoint path distinguishes this request.
 */
class UnlinkGoogleRequest() : Request() {
    override val path: String
        get() = manifest.endpoints().unlinkGoogle()
    override val parameters: Map<String, String> = mapOf()
}
