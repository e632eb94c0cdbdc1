package com.evradex.client.api

import com.evradex.client.manifest

class PlaylistRequest : Request() {
    /**
     * Sends no parameters; the endpoint is read from the manifest on every call.
     */
    override val params: Map<String, String> = mapOf()

    override val endpoint: String get() = manifest.playlistUrl
}
