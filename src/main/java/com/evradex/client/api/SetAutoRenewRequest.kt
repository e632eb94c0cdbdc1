/*
 * Builds the call that turns auto-renewal on or off for one membership.
 */
package com.evradex.client.api

import com.evradex.client.manifest

internal class SetAutoRenewRequest(membershipId: String, autoRenew: Boolean) : Request() {
    /**
     * Typed Map<String, String> because both values are non-null, unlike the nullable maps of the
     * other requests.
     */
    override val params: Map<String, String> = mapOf(
            "membershipId" to membershipId,
            "autoRenew" to autoRenew.toString()
    )

    override val endpoint: String
        get() = manifest.setAutoRenewUrl
}
