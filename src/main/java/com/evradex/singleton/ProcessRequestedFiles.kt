/*
 * Counts requests per file, puts files that are neither loaded nor in progress at the front of
 * filesToLoad, then calls loadNext maxLoadsPerBatch times.
 */
package com.evradex.singleton

import com.evradex.singleton.SequenceLoader.NameAndType

private class ProcessRequestedFiles(private val files: List<NameAndType>) : () -> Unit {
    override fun invoke() {
        processRequestedFiles()
    }

    private fun processRequestedFiles() {
        val filesToAdd = mutableListOf<NameAndType>()
        files.forEach { file ->
            if (file in SequenceLoader.requestCounts) {
                // A repeat request raises the count, and a file still waiting moves to the front.
                SequenceLoader.requestCounts[file] = SequenceLoader.requestCounts[file]!! + 1
                if (file in SequenceLoader.filesToLoad) {
                    SequenceLoader.filesToLoad.remove(file)
                    filesToAdd += file
                }
            } else {
                // A first request for a file already loaded or in progress only records count one.
                if (file !in SequenceLoader.loadedFiles && !SequenceLoader.isInProgress(file)) {
                    filesToAdd += file
                }
                SequenceLoader.requestCounts[file] = 1
            }
        }
        SequenceLoader.filesToLoad.addAll(0, filesToAdd)
        (0 until App.instance.maxLoadsPerBatch).forEach {
            SequenceLoader.loadNext()
        }
    }
}
