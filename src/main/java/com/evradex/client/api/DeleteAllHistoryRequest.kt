package com.evradex.client.api

import com.evradex.client.manifest

class DeleteAllHistoryRequest : Request() {
    override val path = manifest.endpoints.deleteAllHistory
    /**
     * Sends no parameters; the endpoint path read from the manifest is the whole request.
     */
    override val parameters = emptyMap<String, String>()
}
