package com.evradex.singleton

import com.evradex.api.Visuals
import com.evradex.singleton.SequenceLoader.FileType
import com.evradex.singleton.SequenceLoader.NameAndType

/** Hands the visual files, as images or as videos, to [SequenceLoader.loadFiles]. */
private class CancelVisualFiles(private val visuals: Visuals) : () -> Unit {
    override fun invoke() {
        loadVisualFiles()
    }

    private fun loadVisualFiles() {
        // With no rates every file is an image; any rate at all makes every file a video.
        val type = if (visuals.rates.isEmpty()) FileType.IMAGE else FileType.VIDEO
        SequenceLoader.loadFiles(visuals.files.map { NameAndType(it, type) })
    }
}
