/*
 * Describes a purchase-restore request carrying one receipt string, which may be null.
 */
package com.evradex.proto

import com.evradex.singleton.App

class RestorePurchasesRequest(
    private val receipt: String?
) : Request {
    override val url: String get() = App.MANIFEST.restorePurchasesUrl
    override val parameterMap get() = mapOf(
        "receipt" to receipt
    )
}
