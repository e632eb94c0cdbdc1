package com.evradex.singleton

import com.evradex.api.Sequence

/**
 * Enqueues the files that [SequenceLoader.sequenceFiles] gives for [sequence] and [files].
 */
private class LoadSequence(private val sequence: Sequence, private val files: List<*>) : () -> Unit {
    override fun invoke() {
        loadSequence()
    }

    private fun loadSequence() {
        // Which files are enqueued, and their order, is left to sequenceFiles.
        SequenceLoader.enqueueFiles(SequenceLoader.sequenceFiles(sequence, files))
    }
}
