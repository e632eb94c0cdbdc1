/*
 * Describes a request to resume a practice by id, sent to the manifest-supplied resume URL.
 */
package com.evradex.proto

import com.evradex.singleton.App

@Suppress("CanBeParameter")
class ResumePracticeRequest(private val practiceId: String) : Request {
    override val url: String get() = App.MANIFEST.resumePracticeUrl
    override val parameterMap get() = mapOf("practiceId" to practiceId)
}
