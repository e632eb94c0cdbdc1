/*
 * Builds the feedback-recording call: constructor arguments become string parameters, and the
 * target URL comes from the manifest.
 */
package com.evradex.client.api

import com.evradex.Duration
import com.evradex.client.manifest

internal class RecordFeedbackRequest(text: String, feedbackType: FeedbackType, messageId: String?, duration: Duration?, sequenceId: String?) : Request() {
    /**
     * messageId, duration and sequenceId may be null, so the map's values are nullable; a Duration
     * is sent as its seconds value, written as text.
     */
    override val params = mapOf(
            "text" to text,
            "feedbackType" to feedbackType.toString(),
            "messageId" to messageId,
            "sequenceTime" to duration?.seconds?.toString(),
            "sequenceId" to sequenceId
    )

    override val endpoint: String
        get() = manifest.recordFeedbackUrl
}
