package com.evradex.client.api

import com.evradex.client.manifest
import com.evradex.getJSON
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class PracticeRequest(sequenceId: String?, sequenceToken: String?, playlistSettings: Map<Int, Int>, forOffline: Boolean) : Request() {
    /**
     * Null ids stay null parameter values; playlistSettings becomes a JSON object, e.g. {1: 2}
     * encodes as {"1":2}; forOffline is "true" or "false".
     */
    override val params: Map<String, String?> = mapOf(
        "sequenceId" to sequenceId,
        "sequenceToken" to sequenceToken,
        "playlistSettings" to getJSON().encodeToString(MapSerializer(Int.serializer(), Int.serializer()), playlistSettings),
        "forOffline" to forOffline.toString(),
    )

    override val endpoint: String get() = manifest.practiceUrl
}
