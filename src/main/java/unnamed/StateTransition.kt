/*
 * Moves a seekable transition state to targetState. If the target changed, it ends running
 * animations and retargets the controller from play time 0; otherwise it returns early when the
 * state already shows the target. In both cases it applies fraction, drives frames when the clock
 * runs, then waits for the end and finishes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StateTransition(
    val targetState: Any?,
    val currentTargetState: Any?,
    val state: TransitionSeekState,
    val controller: TransitionController,
    val fraction: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (targetState != currentTargetState) {
            state.endAllAnimations()
        } else {
            state.pendingAnimation = null
            if (state.currentStateHolder.value == targetState) return
        }

        val interrupted = targetState != currentTargetState
        if (interrupted) {
            controller.setTargetState(targetState)
            controller.setPlayTimeNanos(0L)
            state.targetStateHolder.value = targetState
            controller.setFraction(fraction)
        }

        state.updateFraction(fraction)
        if (state.frameClock.isRunning()) {
            scope.launch { state.runAnimationFrames() }
        } else {
            state.lastFrameNanos = Long.MIN_VALUE
        }

        state.awaitAnimationEnd()
        state.finishAnimation()
    }
}
