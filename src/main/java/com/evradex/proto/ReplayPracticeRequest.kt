/*
 * Describes a request to replay a practice, identified only by its id, sent to a manifest-supplied
 * URL.
 */
package com.evradex.proto

import com.evradex.singleton.App

@Suppress("CanBeParameter")
class ReplayPracticeRequest(
    private val practiceId: String
) : Request {
    override val url: String get() = App.MANIFEST.replayPracticeUrl
    override val parameterMap get() = mapOf(
        "practiceId" to practiceId
    )
}
