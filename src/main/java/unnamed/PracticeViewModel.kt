/*
 * Screen view model for a practice session that exposes the model's playback states plus derived
 * layout states combining the displayed item, the display size and a compact-screen flag. The
 * displayed item is the user's selection when one is set, otherwise the model's current item.
 * Finishing and closing share one guard flag, so whichever runs first ends the session and the
 * other returns. Both paths go through endSession, which finishes the model, stops the player,
 * refreshes the app when completed and closes the controller.
 */
package unnamed

import com.evradex.client.api.Pose
import com.evradex.client.api.Sequence

class PracticeViewModel(
    scope: AppContext,
    private val model: PracticeModel,
    private val callbacks: PracticeCallbacks,
) : ScreenViewModel(6, scope, null, false) {
    val stepState = mutableState(OverlayPrompt.TAP_TO_BEGIN)
    val selectedItem = mutableState(null)
    /**
     * A non-null selection wins; with selectedItem null the model's current item is shown.
     */
    val displayedItem = combinePair(model.currentItem, selectedItem) { current, selected -> selected ?: current }
    val playingState = model.playingState
    val elapsedState = model.elapsedState
    val remainingState = model.remainingState
    val volumeState = model.volumeState
    val controlsVisible = mutableState(true)
    val menuOpen = mutableState(false)
    val sequence: Sequence = model.sequence

    val duration: Double = model.duration

    /**
     * Timed only when the sequence has a timer and this is not a preview.
     */
    val isTimed: Boolean = sequence.hasTimer && !model.isPreview

    val currentPose = mapState(displayedItem) { pose -> pose to sequence }
    val poseLayout: DerivedState
    val timerLayout: DerivedState
    val controlsLayout: DerivedState
    val captionLayout: DerivedState
    val settingsLayout: DerivedState

    init {
        // Only an exact true counts as compact; null and false both map to false.
        val compactScreen = mapState(model.screenState) { it == true }
        poseLayout = combineTriple(displayedItem, scope.display().size, compactScreen) { item, size, compact -> Triple(item, size, compact) }
        timerLayout = combineTriple(displayedItem, scope.display().size, compactScreen) { item, size, compact -> Triple(item, size, compact) }
        controlsLayout = combineTriple(displayedItem, scope.display().size, compactScreen) { item, size, compact -> Triple(item, size, compact) }
        captionLayout = combineTriple(displayedItem, scope.display().size, compactScreen) { item, size, compact -> Triple(item, size, compact) }
        settingsLayout = combinePair(model.settings.playlistState, compactScreen) { playlist, compact -> playlist to compact }
    }

    val screenLayout = mapState(scope.display().size) { it }
    val voiceLabel = mapState(model.settings.voiceState) { voice -> voice to sequence }

    /** Set once the practice has been finished or closed, so that it happens only once. */
    private var finished = false

    private var hintJob: ScopedJob? = null
    private var started = false
    private var ended = false
    private var dismissed = false

    val showIntro = !model.isPreview

    val isIos = scope.platform == Platform.IOS

    /**
     * Previews get a local state that starts false, so they do not use the stored auto-play
     * preference.
     */
    val autoPlayState = if (model.isPreview) mutableState(false) else app.preferences.autoPlay as ValueState

    fun finishPractice() {
        if (finished) {
            return
        }
        finished = true

        val app = app
        app.analytics.logEvent("practice_finished")

        val completed = volumeState.value as Boolean

        val progress = model.progress
        // For example, currentTime 120 plus baseTime 30 minus pausedTime 10 gives 140 elapsed.
        val elapsed = progress.currentTime() + progress.baseTime - progress.pausedTime
        // Falls back to the full duration when the sequence has no cooldown.
        val totalDuration = sequence.cooldown?.startTime ?: duration

        // With 140 elapsed and a cooldown starting at 130, an uncompleted run still ends as
        // completed, and this path skips clearBusy.
        val exitSubscriptionPage = !completed && elapsed >= totalDuration

        if (exitSubscriptionPage) {
            app.coroutineScope.launchJob { endSession(completed = true) }
        } else {
            clearBusy()
            app.coroutineScope.launchJob { endSession(completed = completed) }
        }
    }

    suspend fun endSession(completed: Boolean) {
        model.finish()
        app.player.stop()

        if (completed) app.refresh()

        controller.close()
    }

    private var timerJob: ScopedJob? = null

    fun restartTimer(event: InputEvent) {
        event.consume()

        // Cancelling first keeps only one intro-wait job alive after each restart.
        timerJob?.cancel(null)
        timerJob = viewScope().launchJob { awaitIntro() }
    }

    fun updatePoseState(rating: PoseRating) {
        // Returns early when no pose is displayed.
        val pose = currentPose.state.value as Pair<*, *>? ?: return

        val poseModel = pose.first as Pose?

        if (poseModel?.isLikeable != true) return

        val poseId = poseModel.poseId

        val state = controller.ratingFor(poseModel)

        // Choosing the rating already set clears it to NONE; a different rating is stored and
        // emits RATED feedback.
        if (state.value != rating) {
            controller.setRating(poseId, rating)
            emitEvent(Feedback.RATED)
        } else {
            controller.setRating(poseId, PoseRating.NONE)
        }
    }

    suspend fun awaitIntro() {
        // Plays the intro only when the model has one; otherwise returns at once.
        model.intro?.let { model.playIntro() }
    }

    override fun onClose() {
        // Shares the finished guard with finishPractice, so a close after finishing does nothing.
        if (finished) {
            return
        }
        finished = true
        callbacks.onPracticeClosed()
        val app = app
        app.session().end(app.coroutineScope) {
            // Counts as completed if the session end reports it or the volume state holds true.
            endSession(it || volumeState.value as? Boolean == true)
        }
    }

    companion object {
        val BASE_WIDTH = dp(600)
    }
}
