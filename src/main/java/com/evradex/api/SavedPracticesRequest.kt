/*
 * Describes a request with no parameters to the saved-practices URL held by App.urls.
 */
package com.evradex.api

import com.evradex.singleton.App

class SavedPracticesRequest : Request {
    override val parameterMap: Map<String, String?> = emptyMap()
    override val url: String
        get() = App.urls.savedPracticesUrl

}
