/*
 * Request to the manifest's history endpoint, sent with no parameters.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class HistoryRequest : Request() {
    override val endpoint = manifest.historyUrl
    override val params = emptyMap<String, String>()
}
