/*
 * Supplies no request parameters and picks between beta and production manifest endpoints, reading
 * the beta flag from UserPrefs on each url access.
 */
package com.evradex.proto

import com.evradex.singleton.UserPrefs

class ManifestRequest : Request {
    override val parameterMap: Map<String, String>
        get() = mapOf()
    override val url: String
        get() {
            return if (UserPrefs.INSTANCE.getBoolean("beta")) {
                "https://beta.studio-app.example/manifest"
            } else {
                "https://www.studio-app.example/manifest"
            }
        }
}
