/*
 * Describes a request that reports a song play, sending the song and practice ids to a
 * manifest-supplied URL.
 */
package com.evradex.proto

import com.evradex.singleton.App

@Suppress("CanBeParameter")
class RecordSongPlayRequest(
    private val songId: String,
    private val practiceId: String
) : Request {
    override val url: String get() = App.MANIFEST.recordSongPlayUrl
    override val parameterMap get() = mapOf(
        "songId" to songId,
        "practiceId" to practiceId
    )
}
