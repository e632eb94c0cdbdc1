/*
 * Animates the controller's offset toward the position that anchors give for pending, passing
 * threshold and the scroll spec's interpolator to animateFloat.
 */
package unnamed

class ScrollAnimator(
    val controller: OffsetController,
    val threshold: Float,
) {
    suspend fun animate(state: Frame, anchors: Anchors, pending: Any?) {
        val distance = anchors.positionOf(pending)
        // A NaN position leaves nothing to animate to.
        if (distance.isNaN()) return
        val current = FloatRef()
        // A NaN offset starts from 0.
        val start = if (controller.offsetState.value.isNaN()) 0.0f else controller.offsetState.value
        current.value = start
        val interpolator = controller.scrollSpec.value.interpolator
        val step = ScrollStep(state, current, 0)
        animateFloat(start, distance, threshold, interpolator, step)
    }
}
