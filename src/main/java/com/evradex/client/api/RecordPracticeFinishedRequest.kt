/*
 * Builds the call that marks a practice sequence finished, sending the offline flag as "true" or
 * "false".
 */
package com.evradex.client.api

import com.evradex.client.manifest

internal class RecordPracticeFinishedRequest(sequenceId: String, offline: Boolean) : Request() {
    override val params = mapOf(
            "sequenceId" to sequenceId,
            "offline" to offline.toString()
    )

    override val endpoint: String
        get() = manifest.recordPracticeFinishedUrl
}
