/*
 * Builds a feedback request. Both getters recompute on each access.
 */
package com.evradex.proto

import com.evradex.singleton.App

class RecordFeedbackRequest(private val text: String, private val sequenceTime: Double?, private val messageId: String?,
                            private val practiceId: String?) : Request {
    /**
     * Absent optional values stay as null map entries. sequenceTime goes through Double.toString,
     * so 12.5 is sent as "12.5".
     */
    override val parameterMap: Map<String, String?>
        get() = mapOf("text" to text, "sequenceTime" to sequenceTime?.toString(), "messageId" to messageId,
                "practiceId" to practiceId)

    override val url: String
        get() = App.MANIFEST.recordFeedbackUrl
}
