package com.evradex.singleton

import com.evradex.seconds
import com.evradex.singleton.SequenceLoader.NameAndType

/** A callback to be executed when loading a file finishes. */
private class OnLoadResult(private val type: NameAndType) : (Boolean) -> Unit {
    /** On success moves the file from [requestsInProgress] to [loadedFiles] and calls [loadNext]; otherwise requeues it after two seconds. */
    override fun invoke(success: Boolean) {
        onLoadResult(success)
    }

    /** On success moves the file from [requestsInProgress] to [loadedFiles] and calls [loadNext]; otherwise requeues it after two seconds. */
    private fun onLoadResult(success: Boolean) {
        if (success) {
            SequenceLoader.requestsInProgress.remove(type)
            SequenceLoader.loadedFiles.add(type)
            SequenceLoader.loadNext()
        } else {
            // On failure the file is neither removed from requestsInProgress nor added to
            // loadedFiles; only requeueFile acts, after two seconds.
            App.delay(2.0.seconds) {
                SequenceLoader.requeueFile(type)
            }
        }
    }
}
