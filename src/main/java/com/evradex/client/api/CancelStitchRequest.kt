/*
 * Request to the manifest's cancel-stitch endpoint, sending the given url as its only parameter.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class CancelStitchRequest(url: String) : Request() {
    override val endpoint = manifest.cancelStitchUrl
    override val params = mapOf("url" to url)
}
