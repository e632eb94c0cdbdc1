/*
 * Builds the call that marks a practice sequence started, with the sequence id, a position in it
 * and whether this happened offline.
 */
package com.evradex.client.api

import com.evradex.Duration
import com.evradex.client.manifest

internal class RecordPracticeStartedRequest(sequenceId: String, sequenceTime: Duration, offline: Boolean) : Request() {
    override val params = mapOf(
            "sequenceId" to sequenceId,
            "sequenceTime" to sequenceTime.seconds.toString(),
            "offline" to offline.toString()
    )

    override val endpoint: String
        get() = manifest.recordPracticeStartedUrl
}
