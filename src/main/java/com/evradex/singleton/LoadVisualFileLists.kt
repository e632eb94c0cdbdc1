package com.evradex.singleton

import com.evradex.Duration
import com.evradex.api.Visuals
import com.evradex.indexAtOrAfter
import com.evradex.singleton.SequenceLoader.FileType
import com.evradex.singleton.SequenceLoader.NameAndType

/**
 * Enqueues the visual files in two parts split at [duration]:
 * first the files before it, then the files from it on.
 */
private class LoadVisualFileLists(private val visuals: Visuals, private val duration: Duration) : () -> Unit {
    override fun invoke() {
        loadVisualFileLists()
    }

    private fun loadVisualFileLists() {
        val type = if (visuals.rates.isEmpty()) FileType.IMAGE else FileType.VIDEO
        // Files and startTimes are matched by position, so an index found in startTimes also
        // splits files.
        val index = visuals.startTimes.indexAtOrAfter(duration)
        visuals.files.let {
            // take and drop clamp out-of-range counts, so no index here can throw.
            SequenceLoader.enqueueFiles(it.take(index).map { NameAndType(it, type) })
            SequenceLoader.enqueueFiles(it.drop(index).map { NameAndType(it, type) })
        }
    }
}
