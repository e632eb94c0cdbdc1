/*
 * Parameterless request whose endpoint is read from the manifest on each access.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class UnlinkFacebookRequest() : Request() {
    override val endpoint: String
        get() = manifest.unlinkFacebookUrl
    override val params: Map<String, String> = mapOf()
}
