package com.evradex.client.api

import com.evradex.client.getManifest

class PurchaseMembershipRequest : Request() {
    /**
     * Carries no headers; the endpoint is looked up from the manifest on each call.
     */
    override val headers: Map<String, String>? = null

    override fun getEndpoint(): String = getManifest().endpoints().purchaseMembership()
}
