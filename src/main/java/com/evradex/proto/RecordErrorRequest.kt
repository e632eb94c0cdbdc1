/*
 * Request carrying a single message parameter. Its URL is read from App.MANIFEST on each access.
 */
package com.evradex.proto

import com.evradex.singleton.App

class RecordErrorRequest(private val message: String) : Request {
    override val parameterMap: Map<String, String>
        get() = mapOf("message" to message)

    override val url: String
        get() = App.MANIFEST.recordErrorUrl
}
