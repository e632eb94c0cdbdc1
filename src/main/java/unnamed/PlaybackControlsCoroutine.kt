/*
 * Suspending steps for PracticeViewModel that start playback, wait for the intro after optional
 * delays, hide controls after a pause, and act on a skip result.
 */
package unnamed

internal suspend fun PracticeViewModel.startPlaybackOnLoad() {
    // When startPlayback returns true, the view model is marked finished and emits Finished; when
    // it returns false, nothing changes.
    val playedOnly = !model.startPlayback(true)
    if (playedOnly) {
        return
    }
    finished = true
    emitEvent(NavigationEvent.Finished)
}

internal suspend fun PracticeViewModel.awaitIntroFirst() {
    awaitIntro()
}

internal suspend fun PracticeViewModel.awaitIntroSecond() {
    awaitIntro()
}

internal suspend fun PracticeViewModel.showControlsAfterDelay() {
    DelayUtil.delay(MILLISECONDS.toDuration(3.0))
    // After the delay, controls switch to the passive timeline only if tapped, still showing
    // controls, and not ended, dismissed or started.
    if (tapState.value && stepState.value === PlayerState.SHOW_CONTROLS && !ended && !dismissed && !started) {
        stepState.value = PlayerState.PASSIVE_PLAYING_TIMELINE
    }
}

internal suspend fun PracticeViewModel.delayThenAwaitIntro() {
    DelayUtil.delay(MILLISECONDS.toDuration(PracticeViewModel.INTRO_DELAY))
    awaitIntro()
}

internal suspend fun PracticeViewModel.handleSkipResult() {
    val result = model.rewindController.onSkip()
    // Only SkipCompleted continues to the intro; SkipIgnored does nothing.
    when {
        result == SkipFailed -> {
            showError()
        }
        result is SkipError -> {
            reportError(error = result.error)
        }
        result == SkipIgnored -> Unit
        result == SkipCompleted -> awaitIntro()
    }
}
