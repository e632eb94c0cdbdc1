/*
 * Request to the manifest's latest-payment endpoint, sent with no parameters.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class LatestPaymentRequest : Request() {
    override val endpoint = manifest.latestPaymentUrl
    override val params = emptyMap<String, String>()
}
