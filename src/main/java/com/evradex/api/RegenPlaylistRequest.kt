/*
 * Builds the parameter map for regenPlaylistUrl from the sequence id, sequenceTime in seconds,
 * regenType's string form and playlistType; every argument is non-null.
 */
package com.evradex.api

import com.evradex.Duration
import com.evradex.singleton.App

class RegenPlaylistRequest(
    sequenceId: String,
    sequenceTime: Duration,
    regenType: RegenType,
    playlistType: String
) : Request {

    override val parameterMap = mapOf(
        "sequenceId" to sequenceId,
        "sequenceTime" to sequenceTime.inSeconds.toString(),
        "regenType" to regenType.toString(),
        "playlistType" to playlistType
    )

    override val url
        get() = App.urls.regenPlaylistUrl
}
