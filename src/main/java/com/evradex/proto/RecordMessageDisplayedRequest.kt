/*
 * Request with a single id parameter, posted to recordMessageDisplayedUrl as read at access time.
 */
package com.evradex.proto

import com.evradex.singleton.App

class RecordMessageDisplayedRequest(private val id: String) : Request {
    override val parameterMap: Map<String, String>
        get() = mapOf("id" to id)

    override val url: String
        get() = App.MANIFEST.recordMessageDisplayedUrl
}
