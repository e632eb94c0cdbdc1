package com.evradex.client.api

import com.evradex.client.manifest

class UpdateHistorySequenceFavoritedRequest(sequenceId: String, favorite: Boolean) : Request() {
    override val path: String
        get() = manifest.endpoints().updateHistorySequenceFavorited()
    /**
     * The favorite flag is sent as the literal text "true" or "false".
     */
    override val parameters: Map<String, String> = mapOf(
        "sequenceId" to sequenceId,
        "favorite" to favorite.toString(),
    )
}
