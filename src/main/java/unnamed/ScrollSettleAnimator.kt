/*
 * Scrolls a node toward a target offset that may change while it runs, looping until no further
 * pass is needed. When the request is not immediate and the gap is at least maxStep, it jumps
 * maxStep at once and animates the rest linearly in at most 100 ms. Otherwise it scrolls the whole
 * gap in one call. After each pass, awaitSettle's result decides whether to loop again.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

class ScrollSettleAnimator(
    val targetRef: FloatHolder,
    val animationStateRef: ObjectHolder<AnimationStateValue>,
    val requestRef: ObjectHolder<ScrollRequest>,
    val maxStep: Float,
    val node: ScrollNode,
    val speed: Float,
    val config: ScrollConfig,
) : suspend (ScrollingScope) -> Unit {
    override suspend fun invoke(scope: ScrollingScope) {
        val shouldContinue = BooleanHolder()
        shouldContinue.value = true
        while (shouldContinue.value) {
            shouldContinue.value = false
            val remaining = targetRef.value - animationStateRef.value.valueState.value
            // Example: a gap of 500 with maxStep 100 and speed 2 jumps 100, then animates 400/2 =
            // 200 ms, capped to 100 ms.
            if (!requestRef.value.immediate && !(abs(remaining) < maxStep)) {
                // Jump by at most maxStep, then animate the rest of the way
                val step = sign(remaining) * maxStep
                node.scrollBy(scope, step)
                val current = animationStateRef.value
                val moved = current.copy(value = current.valueState.value + step)
                animationStateRef.value = moved
                var durationMillis = (abs(targetRef.value - moved.valueState.value) / speed).roundToInt()
                if (durationMillis > 100) {
                    durationMillis = 100
                }
                val state = animationStateRef.value
                val target = targetRef.value
                // Flags another pass if the target moved while the animation ran.
                val onStep: () -> Unit = {
                    if (!shouldContinue.value && targetRef.value != target) {
                        shouldContinue.value = true
                    }
                }
                val previousValue = FloatHolder()
                previousValue.value = state.valueState.value
                animateStateTo(state, target, tweenSpec(durationMillis, 0, linearEasing), true) { frame ->
                    val delta = frame.value - previousValue.value
                    node.scrollBy(scope, delta)
                    previousValue.value = frame.value
                    onStep()
                }
                if (!shouldContinue.value) {
                    // Shortens the settle wait by the time already spent animating.
                    shouldContinue.value = node.awaitSettle(requestRef, targetRef, config, animationStateRef, 50L - durationMillis)
                }
                continue
            }
            node.scrollBy(scope, remaining)
            shouldContinue.value = node.awaitSettle(requestRef, targetRef, config, animationStateRef, 50L)
        }
    }
}
