/*
 * Targets the manifest's history URL with a parameter map that is always empty.
 */
package com.evradex.proto

import com.evradex.singleton.App

class HistoryRequest : Request {
    override val url: String
        get() {
            return App.MANIFEST.historyUrl
        }
    override val parameterMap: Map<String, String>
        get() {
            return mapOf()
        }
}
