/*
 * Builds the progress-recording call for one span of a sequence, given by a start and an end
 * Duration plus the offline flag.
 */
package com.evradex.client.api

import com.evradex.Duration
import com.evradex.client.manifest

internal class RecordProgressRequest(sequenceId: String, sequenceStartTime: Duration, sequenceEndTime: Duration, offline: Boolean) : Request() {
    override val params = mapOf(
            "sequenceId" to sequenceId,
            "sequenceStartTime" to sequenceStartTime.seconds.toString(),
            "sequenceEndTime" to sequenceEndTime.seconds.toString(),
            "offline" to offline.toString()
    )

    override val endpoint: String
        get() = manifest.recordProgressUrl
}
