/*
 * Reports a finished practice by practiceId. The URL is taken from App.MANIFEST each time url is
 * read.
 */
package com.evradex.proto

import com.evradex.singleton.App

class RecordPracticeFinishedRequest(private val practiceId: String) : Request {
    override val parameterMap: Map<String, String>
        get() = mapOf("practiceId" to practiceId)

    override val url: String
        get() = App.MANIFEST.recordPracticeFinishedUrl
}
