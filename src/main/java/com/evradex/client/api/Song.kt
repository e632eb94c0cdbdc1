package com.evradex.client.api

import kotlinx.serialization.Serializable

/**
 * A song of a playlist, with its artwork and the store links shown beside it. Absent keys decode
 * to empty texts and null links.
 */
@Serializable
data class Song(
    val id: String = "",
    val title: String = "",
    val artist: String = "",
    val artwork: String = "",
    val titleLink: String? = null,
    val artistLink: String? = null,
    val itunesUrl: String? = null,
    val spotifyUrl: String? = null,
    val amazonUrl: String? = null,
    val playStoreUrl: String? = null,
    val previewUrl: String? = null,
) : Response
