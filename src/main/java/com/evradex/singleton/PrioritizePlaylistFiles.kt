package com.evradex.singleton

import com.evradex.api.Playlist

/** Moves the [playlist] files still in [filesToLoad] to its front; each other file must be in [requestsInProgress] or [loadedFiles]. */
private class PrioritizePlaylistFiles(private val playlist: Playlist) : () -> Unit {
    override fun invoke() {
        prioritizePlaylistFiles()
    }

    private fun prioritizePlaylistFiles() {
        // Reversed, each insert at index 0 keeps playlistFiles order at the front: inserting C, B,
        // A gives A, B, C.
        SequenceLoader.playlistFiles(playlist).reversed().forEach { file ->
            when {
                // remove returns false when the file is absent, falling through to the checks
                // below.
                SequenceLoader.filesToLoad.remove(file) -> SequenceLoader.filesToLoad.add(0, file)
                (file in SequenceLoader.requestsInProgress || file in SequenceLoader.loadedFiles) -> {}
                else -> error("File not in requestsInProgress, loadedFiles, or filesToLoad: ${file.name}")
            }
        }
    }
}
