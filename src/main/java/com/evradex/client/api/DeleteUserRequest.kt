package com.evradex.client.api

import com.evradex.client.manifest

class DeleteUserRequest : Request() {
    override val path = manifest.endpoints.deleteUser
    /**
     * Empty parameter map: nothing beyond the manifest endpoint path is sent.
     */
    override val parameters = emptyMap<String, String>()
}
