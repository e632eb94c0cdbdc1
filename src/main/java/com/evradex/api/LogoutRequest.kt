/*
 * Logout request with no parameters; its URL is read from App.manifest each time it is accessed.
 */
package com.evradex.api

import com.evradex.singleton.App

class LogoutRequest : Request {
    override val url: String
        get() = App.manifest.logoutUrl

    override val parameterMap: Map<String, String?> = emptyMap()
}
