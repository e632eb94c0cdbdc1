/*
 * Describes a request to regenerate a practice's playlist, with the number and enum fields sent as
 * strings to a manifest-supplied URL.
 */
package com.evradex.proto

import com.evradex.singleton.App

class RegenPlaylistRequest(
    private val practiceId: String,
    private val sequenceTime: Double,
    private val regenType: RegenType,
    private val playlistType: String
) : Request {
    override val url: String get() = App.MANIFEST.regenPlaylistUrl
    override val parameterMap get() = mapOf(
        "practiceId" to practiceId,
        "sequenceTime" to sequenceTime.toString(),
        "regenType" to regenType.toString(),
        "playlistType" to playlistType
    )
}
