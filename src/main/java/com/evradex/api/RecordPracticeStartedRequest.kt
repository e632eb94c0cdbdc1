/*
 * Builds parameters reporting that practice on a sequence started, with sequenceTime sent as its
 * inSeconds value in string form.
 */
package com.evradex.api

import com.evradex.Duration
import com.evradex.singleton.App

class RecordPracticeStartedRequest(
    sequenceId: String,
    sequenceTime: Duration
) : Request {

    override val parameterMap = mapOf(
        "sequenceId" to sequenceId,
        "sequenceTime" to sequenceTime.inSeconds.toString()
    )

    override val url
        get() = App.urls.recordPracticeStartedUrl
}
