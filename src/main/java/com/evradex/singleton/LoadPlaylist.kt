/*
 * Defers loading until invoked, then hands the list SequenceLoader.playlistFiles builds for the
 * playlist to enqueueFiles.
 */
package com.evradex.singleton

import com.evradex.api.Playlist

/** Enqueue all [playlist] files. */
private class LoadPlaylist(private val playlist: Playlist) : () -> Unit {
    override fun invoke() {
        loadPlaylist()
    }

    private fun loadPlaylist() {
        SequenceLoader.enqueueFiles(SequenceLoader.playlistFiles(playlist))
    }
}
