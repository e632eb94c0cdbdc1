/*
 * Builds parameters reporting a playlist start; when regenType is null, a null value stays under
 * its key.
 */
package com.evradex.api

import com.evradex.singleton.App

class RecordPlaylistStartedRequest(
    playlistId: String,
    regenType: RegenType? = null
) : Request {

    override val parameterMap = mapOf(
        "playlistId" to playlistId,
        "regenType" to regenType?.toString()
    )

    override val url
        get() = App.urls.recordPlaylistStartedUrl
}
