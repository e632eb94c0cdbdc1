/*
 * Builds the link-click recording call, sending the optional id and the link type's string form.
 */
package com.evradex.client.api

import com.evradex.client.manifest

internal class RecordLinkClickedRequest(id: String?, linkType: LinkType) : Request() {
    override val params = mapOf(
            "id" to id,
            "linkType" to linkType.toString()
    )

    /**
     * A custom getter, so the manifest is read on every access rather than once at construction.
     */
    override val endpoint: String
        get() = manifest.recordLinkClickedUrl
}
