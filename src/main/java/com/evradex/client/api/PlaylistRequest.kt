package com.evradex.client.api

import com.evradex.client.getManifest

class PlaylistRequest : Request() {
    /**
     * Sends no headers; the endpoint is read from the manifest on every call.
     */
    override val headers: Map<String, String>? = null

    override fun getEndpoint(): String = getManifest().endpoints().playlist()
}
