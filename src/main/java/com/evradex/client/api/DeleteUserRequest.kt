/*
 * Request to the manifest's delete-user endpoint, sent with no parameters.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class DeleteUserRequest : Request() {
    override val endpoint = manifest.deleteUserUrl
    override val params = emptyMap<String, String>()
}
