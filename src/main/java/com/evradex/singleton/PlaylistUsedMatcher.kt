package com.evradex.singleton

import com.evradex.api.Playlist

/**
 * Predicate matching the id of the given playlist.
 */
internal class PlaylistUsedMatcher(private val playlist: Playlist) : (String) -> Boolean {
    /**
     * True only for an id equal to this playlist's playlistId.
     */
    override fun invoke(it: String) = it == playlist.playlistId
}
