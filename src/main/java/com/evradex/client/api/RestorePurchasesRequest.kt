/*
 * Builds the restore-purchases call with a single receipt, which defaults to null when it is
 * omitted.
 */
package com.evradex.client.api

import com.evradex.client.manifest

internal class RestorePurchasesRequest(receipt: String? = null) : Request() {
    override val params = mapOf(
            "receipt" to receipt
    )

    override val endpoint: String
        get() = manifest.restorePurchasesUrl
}
