/*
 * Runs two suspending animations that share one offset: a spring scroll between two pose
 * rectangles, and a float tween from zero up to that offset.
 */
package unnamed

class PoseScrollAnimation(
    private val offset: Float,
) {
    suspend fun scroll(state: ChallengeState, toPoseRect: Rect2, fromPoseRect: Rect2) {
        // The scroll distance is the target's bottom minus the source's top, plus the offset. For
        // example, 500 − 200 + 16 scrolls by 316.
        ScrollExtensions.animateScrollBy(
            state,
            toPoseRect.bottom - fromPoseRect.top + offset,
            AnimationSpecs.springSpec()
        )
    }

    suspend fun animate(spec: ValueResolver, accelerationFromScroll: FloatRef, time: ResultHolder) {
        val step = AnimationStep(27, accelerationFromScroll, time)
        AnimateFloat.animate(0f, offset, animationSpec = spec, block = step)
    }
}
