package com.evradex.client.api

/**
 * The new playlist after a regeneration, or the message telling why there is none.
 */
data class RegenPlaylistResponse(
    val playlist: Playlist?,
    val errorMessage: String?,
) : Response
