package com.evradex.client.api

import com.evradex.client.manifest

class LatestPaymentRequest : Request() {
    override val path = manifest.endpoints.latestPayment
    /**
     * No parameters are sent, so the map is always empty.
     */
    override val parameters = emptyMap<String, String>()
}
