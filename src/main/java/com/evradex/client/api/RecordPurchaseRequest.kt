/*
 * Builds the purchase-recording call; every argument except trial defaults to null, so callers
 * name only the identifiers they have.
 */
package com.evradex.client.api

import com.evradex.client.manifest

internal class RecordPurchaseRequest(
        receipt: String? = null,
        token: String? = null,
        productId: String? = null,
        sequenceId: String? = null,
        transactionId: String? = null,
        trial: Boolean
) : Request() {
    /**
     * trial has no default and is always sent as "true" or "false", while the other five values
     * may be null.
     */
    override val params = mapOf(
            "receipt" to receipt,
            "token" to token,
            "productId" to productId,
            "sequenceId" to sequenceId,
            "transactionId" to transactionId,
            "trial" to trial.toString()
    )

    override val endpoint: String
        get() = manifest.recordPurchaseUrl
}
