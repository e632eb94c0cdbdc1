/*
 * Manifest request that sends the optional previous cred as oldCred.
 */
package com.evradex.api

import com.evradex.singleton.UserPrefs

class ManifestRequest(oldCred: String? = null) : Request {
    /**
     * The host is chosen on each access; only a stored beta flag of true picks the beta host.
     */
    override val url: String
        get() = if (UserPrefs.getBoolean("beta") == true) {
            "https://beta.studio.example/manifest"
        } else {
            "https://www.studio.example/manifest"
        }

    override val parameterMap: Map<String, String?> = mapOf("oldCred" to oldCred)
}
