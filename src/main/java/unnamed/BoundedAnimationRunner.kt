/*
 * Runs one bounded animation pass against a shared controller and reports how it ended. run()
 * seeds the controller's fields from initialValue and the spec's target, and copies the
 * controller's state wrapper into a fresh up. It hands that copy to b10.m along with a frame
 * callback and a completion holder.
 */
package unnamed

import java.util.concurrent.CancellationException

class BoundedAnimationRunner(
    val animationController: uk,
    val initialValue: Any?,
    val animationSpec: yo7,
    val duration: Long,
    val onFrame: (Any?) -> Unit,
) {

    suspend fun run(): Any? {
        val controller = animationController
        try {
            controller.c.w = controller.a.a(initialValue) as zp
            val target = animationSpec.c
            controller.e.value = target
            controller.d.value = true

            // the animation runs on a copy of the current state
            val animationStateWrapper = controller.c
            val value = animationStateWrapper.v.value
            val wCopy = y7.t(animationStateWrapper.w)
            var base = animationStateWrapper.x
            val stateFlag = animationStateWrapper.z
            val state = up(
                animationStateWrapper.u,
                value,
                wCopy,
                base,
                Long.MIN_VALUE,
                stateFlag,
            )

            val completionRef = fc6()
            val cb = rk(controller, state, onFrame, completionRef, 0)
            b10.m(state, animationSpec, duration, cb)
            val hasReachedBounds = completionRef.u
            // The holder's flag is read only once b10.m has returned, so BoundReached is chosen
            // only if the callback set it during the pass; otherwise the result is Finished.
            val endReason = if (hasReachedBounds) {
                op.BoundReached
            } else {
                op.Finished
            }
            controller.c()
            return qp(state, endReason)
        } catch (e: CancellationException) {
            // Cancellation makes the same controller.c() call as normal completion and then
            // rethrows; other exceptions skip that call.
            controller.c()
            throw e
        }
    }
}
