package com.evradex.client.api

import com.evradex.client.manifest

class HistoryRequest : Request() {
    override val path = manifest.endpoints.history
    /**
     * Takes no parameters, so only the manifest history endpoint is used.
     */
    override val parameters = emptyMap<String, String>()
}
