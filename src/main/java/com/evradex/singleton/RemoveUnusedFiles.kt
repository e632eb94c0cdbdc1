/*
 * Deletes each loaded file with no recorded or a zero request count.
 */
package com.evradex.singleton

private object RemoveUnusedFiles : () -> Unit {
    override fun invoke() {
        removeUnusedFiles()
    }

    private fun removeUnusedFiles() {
        // Iterates a copy, not loadedFiles itself.
        SequenceLoader.loadedFiles.toList().filter {
            (SequenceLoader.requestCounts[it] ?: 0) == 0
        }.forEach {
            SequenceLoader.deleteFile(it)
        }
    }
}
