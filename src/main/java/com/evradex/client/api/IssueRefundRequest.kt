package com.evradex.client.api

import com.evradex.client.manifest

class IssueRefundRequest : Request() {
    override val path = manifest.endpoints.issueRefund
    /**
     * Callers must assign this before it is read, or it throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var parameters: Map<String, String>
}
