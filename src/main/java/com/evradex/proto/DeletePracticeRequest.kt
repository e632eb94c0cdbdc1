/*
 * Pairs the manifest's delete-practice URL with a single practiceId parameter, both read afresh on
 * every property access.
 */
package com.evradex.proto

import com.evradex.singleton.App

class DeletePracticeRequest(private val practiceId: String) : Request {
    override val url: String
        get() {
            return App.MANIFEST.deletePracticeUrl
        }
    override val parameterMap: Map<String, String>
        get() {
            return mapOf(
                    "practiceId" to practiceId
            )
        }
}
