package com.evradex.client.api

import com.evradex.client.manifest

class PurchaseMembershipRequest : Request() {
    /**
     * Carries no parameters; the endpoint is looked up from the manifest on each call.
     */
    override val params: Map<String, String> = mapOf()

    override val endpoint: String get() = manifest.purchaseMembershipUrl
}
