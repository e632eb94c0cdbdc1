/*
 * Request recording a purchase. Every constructor argument is nullable and passes through to
 * parameterMap as a possibly null string.
 */
package com.evradex.proto

import com.evradex.singleton.App

class RecordPurchaseRequest(private val receipt: String?, private val token: String?, private val productId: String?,
                            private val practiceId: String?, private val transactionId: String?,
                            private val trial: Boolean?) : Request {
    /**
     * trial becomes "true" or "false", or null when not given. Null entries stay in the map rather
     * than being dropped.
     */
    override val parameterMap: Map<String, String?>
        get() = mapOf("receipt" to receipt, "token" to token, "productId" to productId, "practiceId" to practiceId,
                "transactionId" to transactionId, "trial" to trial?.toString())

    override val url: String
        get() = App.MANIFEST.recordPurchaseUrl
}
