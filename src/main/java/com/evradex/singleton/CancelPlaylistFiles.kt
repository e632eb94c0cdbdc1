package com.evradex.singleton

import com.evradex.api.Playlist
import com.evradex.singleton.SequenceLoader.FileType
import com.evradex.singleton.SequenceLoader.NameAndType

/** Hands the song files and then the artwork files of [playlist] to [SequenceLoader.loadFiles]. */
private class CancelPlaylistFiles(private val playlist: Playlist) : () -> Unit {
    override fun invoke() {
        loadPlaylistFiles()
    }

    private fun loadPlaylistFiles() {
        // Each song gives two entries, so the list is twice the song count, all songs before any
        // artwork.
        SequenceLoader.loadFiles(
            playlist.songs.map { NameAndType(it.file, FileType.SONG) } +
                    playlist.songs.map { NameAndType(it.artwork, FileType.ARTWORK) }
        )
    }
}
