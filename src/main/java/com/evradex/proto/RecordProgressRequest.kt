/*
 * Request reporting one practiced segment as a practice id plus start and end times.
 */
package com.evradex.proto

import com.evradex.singleton.App

class RecordProgressRequest(private val practiceId: String, private val sequenceStartTime: Double,
                            private val sequenceEndTime: Double) : Request {
    /**
     * Both times go through Double.toString, so 30.0 is sent as "30.0".
     */
    override val parameterMap: Map<String, String>
        get() = mapOf("practiceId" to practiceId, "sequenceStartTime" to sequenceStartTime.toString(),
                "sequenceEndTime" to sequenceEndTime.toString())

    override val url: String
        get() = App.MANIFEST.recordProgressUrl
}
