package com.evradex.client.api

import com.evradex.client.manifest

class UnlinkAppleRequest() : Request() {
    override val path: String
        get() = manifest.endpoints().unlinkApple()
    /**
     * The request carries no parameters, only the path taken from the manifest.
     */
    override val parameters: Map<String, String> = mapOf()
}
