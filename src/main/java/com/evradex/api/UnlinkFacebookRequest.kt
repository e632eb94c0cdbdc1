/*
 * Provides a config-read URL, fetched anew on each access, and an empty parameter map.
 */
package com.evradex.api

import com.evradex.singleton.App

class UnlinkFacebookRequest : Request {
    override val url: String
        get() = App.config().unlinkFacebookUrl()
    override val parameterMap: Map<String, String?> = mapOf()
}
