/*
 * Request to the manifest's delete-all-history endpoint, sent with no parameters.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class DeleteAllHistoryRequest : Request() {
    override val endpoint = manifest.deleteAllHistoryUrl
    override val params = emptyMap<String, String>()
}
