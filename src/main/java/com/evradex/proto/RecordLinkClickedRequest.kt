/*
 * Request sending an id and the linkType's toString text. The URL comes from App.MANIFEST when it
 * is read.
 */
package com.evradex.proto

import com.evradex.singleton.App

class RecordLinkClickedRequest(private val id: String, private val linkType: LinkType) : Request {
    override val parameterMap: Map<String, String>
        get() = mapOf("id" to id, "linkType" to linkType.toString())

    override val url: String
        get() = App.MANIFEST.recordLinkClickedUrl
}
