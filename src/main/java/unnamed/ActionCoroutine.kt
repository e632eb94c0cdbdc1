/*
 * Suspending playback actions: rewind, seek and resume only run checkLoadFailure, advance and
 * history delegate to rewindController, and stop calls startPlayback(false).
 */
package unnamed

public suspend fun PlaybackController.runRewindAction() {
    checkLoadFailure()
}

public suspend fun PlaybackController.runSeekAction() {
    checkLoadFailure()
}

public suspend fun PlaybackController.runResumeAction() {
    checkLoadFailure()
}

public suspend fun PlaybackController.runAdvanceAction() {
    rewindController.advanceToSong()
}

public suspend fun PlaybackController.runStopAction() {
    val shouldDispatchCompletionEvent = startPlayback(false)
    // The completion listener runs only when startPlayback returns true, and is skipped when no
    // listener is set.
    if (shouldDispatchCompletionEvent) {
        completionListener?.invoke()
    }
}

public suspend fun PlaybackController.runHistoryAction() {
    rewindController.addSongToHistory()
}
