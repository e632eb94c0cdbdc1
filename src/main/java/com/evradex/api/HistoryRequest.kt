/*
 * Request targeting App.urls.historyUrl, read anew each access, without parameters.
 */
package com.evradex.api

import com.evradex.singleton.App

class HistoryRequest() : Request {
    override val url: String get() = App.urls.historyUrl
    override val parameterMap: Map<String, String?> = emptyMap()
}
