package com.evradex.client.api

import com.evradex.client.getManifest
import com.evradex.getJson
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class PracticeRequest(sequenceId: String?, sequenceToken: String?, playlistSettings: Map<Int, Int>, forOffline: Boolean) : Request() {
    /**
     * Null ids stay null header values; playlistSettings becomes a JSON object, e.g. {1: 2}
     * encodes as {"1":2}; forOffline is "true" or "false".
     */
    override val headers: Map<String, String?> = mapOf(
        "sequenceId" to sequenceId,
        "sequenceToken" to sequenceToken,
        "playlistSettings" to getJson().encodeToString(MapSerializer(Int.serializer(), Int.serializer()), playlistSettings),
        "forOffline" to forOffline.toString(),
    )

    override fun getEndpoint(): String = getManifest().endpoints().practice()
}
