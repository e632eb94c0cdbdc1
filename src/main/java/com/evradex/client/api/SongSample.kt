package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * A song played as the audio sample of a setting option: its file, and the song it comes from for
 * the attribution text and the play record.
 */
@Serializable
data class SongSample(
    val songId: String = "",
    val fileName: String = "",
    val title: String = "",
    val artist: String = "",
) : Response
