/*
 * Request setting whether a history sequence is favorited, sent to the manifest's endpoint.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class UpdateHistorySequenceFavoritedRequest(sequenceId: String, favorite: Boolean) : Request() {
    override val endpoint: String
        get() = manifest.updateHistorySequenceFavoritedUrl
    /**
     * The Boolean travels as the text "true" or "false".
     */
    override val params: Map<String, String> = mapOf(
        "sequenceId" to sequenceId,
        "favorite" to favorite.toString(),
    )
}
