/*
 * Request to delete one history item, sending the practice ID as its only parameter.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class DeleteHistoryItemRequest(practiceId: String) : Request() {
    override val endpoint: String
        get() = manifest.deleteHistoryItemUrl

    override val params = mapOf("practiceId" to practiceId)
}
