/*
 * Builds parameters reporting progress over a sequence span; both times are sent as inSeconds
 * strings, and the URL is read from App.urls on each access.
 */
package com.evradex.api

import com.evradex.Duration
import com.evradex.singleton.App

class RecordProgressRequest(
    sequenceId: String,
    sequenceStartTime: Duration,
    sequenceEndTime: Duration
) : Request {

    override val parameterMap = mapOf(
        "sequenceId" to sequenceId,
        "sequenceStartTime" to sequenceStartTime.inSeconds.toString(),
        "sequenceEndTime" to sequenceEndTime.inSeconds.toString()
    )

    override val url
        get() = App.urls.recordProgressUrl
}
