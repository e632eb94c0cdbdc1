/*
 * Request sending one url parameter to the manifest's stitch-progress endpoint, read per access.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class StitchProgressRequest(url: String) : Request() {
    override val endpoint: String
        get() = manifest.stitchProgressUrl
    override val params: Map<String, String> = mapOf("url" to url)
}
