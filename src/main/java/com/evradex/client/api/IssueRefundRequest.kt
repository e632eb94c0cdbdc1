/*
 * Request to the manifest's issue-refund endpoint; params must be assigned before anything reads
 * it.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class IssueRefundRequest : Request() {
    override val endpoint = manifest.issueRefundUrl
    override lateinit var params: Map<String, String>
}
