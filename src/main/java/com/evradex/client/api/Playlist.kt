package com.evradex.client.api

import com.evradex.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The music of a practice: its songs, the sequence time each song starts at (paired by position),
 * its type and the address of the mixed audio. Absent keys decode to empty values.
 */
@Serializable
data class Playlist(
    @SerialName("playlistId")
    val id: String = "",
    val songs: List<Song> = emptyList(),
    val startTimes: List<Duration> = emptyList(),
    val playlistTypeId: Int = 0,
    val disableSkip: Boolean = false,
    val url: String = "",
) : Response
