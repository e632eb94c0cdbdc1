package com.evradex.singleton

import com.evradex.api.Sequence
import com.evradex.singleton.SequenceLoader.FileType
import com.evradex.singleton.SequenceLoader.NameAndType

/** Hands the cue files of [sequence] to [SequenceLoader.loadFiles], then cancels its visuals, if any. */
private class CancelCueFiles(private val sequence: Sequence) : () -> Unit {
    override fun invoke() {
        loadCueFiles()
    }

    private fun loadCueFiles() {
        // Every cue becomes a CUE entry; a sequence without visuals hands on only these.
        SequenceLoader.loadFiles(sequence.cues.map { NameAndType(it, FileType.CUE) })
        sequence.visuals?.let {
            SequenceLoader.cancelVisuals(it)
        }
    }
}
