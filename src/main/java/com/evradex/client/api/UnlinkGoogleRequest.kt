/*
 * Parameterless request whose endpoint is read from the manifest on each access.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class UnlinkGoogleRequest() : Request() {
    override val endpoint: String
        get() = manifest.unlinkGoogleUrl
    override val params: Map<String, String> = mapOf()
}
