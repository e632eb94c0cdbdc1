/*
 * Request to change promotional email subscription; its endpoint is read from manifest each time
 * it is accessed.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class ChangePromotionalEmailStatusRequest(subscribe: Boolean) : Request() {
    override val endpoint: String
        get() = manifest.changePromotionalEmailStatusUrl

    /**
     * The Boolean is sent as the text "true" or "false".
     */
    override val params: Map<String, String> = mapOf("subscribe" to subscribe.toString())
}
