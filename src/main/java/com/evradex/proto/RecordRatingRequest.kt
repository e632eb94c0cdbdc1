/*
 * Request sending a practice id and a star count, with the count as decimal text such as "4". The
 * URL is read from App.MANIFEST.
 */
package com.evradex.proto

import com.evradex.singleton.App

class RecordRatingRequest(private val practiceId: String, private val numStars: Int) : Request {
    override val parameterMap: Map<String, String>
        get() = mapOf("practiceId" to practiceId, "numStars" to numStars.toString())

    override val url: String
        get() = App.MANIFEST.recordRatingUrl
}
