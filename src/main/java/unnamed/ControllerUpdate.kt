/*
 * When enabled and not yet selected, settles the controller at its current target by snapping to
 * progress 1 or 0. It then stores `enabled` in `selected` and, when enabled, animates from the
 * current index to `index` toward `target`.
 */
package unnamed

class ControllerUpdate(
    private val enabled: Boolean,
    private val controller: Controller2,
    private val target: Item?,
    private val index: Int,
    private val offset: Float,
    private val config: Config,
    private val selected: ObservableState<Boolean>
) {
    suspend operator fun EffectScope.invoke() {
        if (enabled && !selected.value) {
            val current = controller.currentTarget()
            // A pending state stops the update before `selected` changes or any animation starts.
            if (controller.pendingState.value != null) {
                reportIllegalState()
                return
            }
            val progress = controller.offsetState.value
            // Both branches reduce to progress < 0f: a negative offset snaps to 1f, anything else
            // to 0f.
            val snapProgress = if (progress < 0f && current == null || current != null && progress < 0f) 1f
            else 0f
            controller.snapTo(controller.currentTarget(), snapProgress, 1, snapProgress != controller.progressState.value)
        }
        selected.value = enabled
        if (enabled) {
            // Already at `target`, the animation continues from the current progress; otherwise
            // the sign of `offset` picks 1f or 0f.
            val startProgress = if (controller.currentTarget() === target) controller.progressState.value
            else if (offset < 0f && target == null || target != null && offset < 0f) 1f
            else 0f
            controller.animateTo(
                target,
                controller.currentIndex(),
                index,
                offset,
                startProgress,
                config,
                AnimationCallback(9)
            )
        }
    }
}
