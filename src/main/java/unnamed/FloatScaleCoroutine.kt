/*
 * Animates owner.scale toward target.progress after passing it through Easings.standard, as a
 * resumable coroutine. Both modes run the same steps. call builds a fresh instance with the same
 * mode and resumes it with unit. resume sets label to 1 before animateTo so that a suspended
 * animation resumes into the completion branch. It returns either the suspension marker or unit.
 */
package unnamed

class FloatScaleCoroutine(
    val owner: ScaleState,
    val target: ScaleTarget,
    continuation: ResumeHandle?,
    val mode: Int
) : SuspendBlock(2, continuation), TwoArgCall {
    /**
     * 0 before animateTo, 1 after it; any other value raises an illegal-state error and returns
     * null.
     */
    var label = 0

    override fun call(o: Any?, o1: Any?): Any? {
        val unit = EmptyResult.instance
        val scope = o as TaskScope?
        val continuation = o1 as ResumeHandle?
        return when (mode) {
            // Both modes take the same path: a fresh copy resumed with unit.
            0 -> (create(continuation, scope) as FloatScaleCoroutine).resume(unit)
            else -> (create(continuation, scope) as FloatScaleCoroutine).resume(unit)
        }
    }

    override fun create(continuation: ResumeHandle?, value: Any?): ResumeHandle {
        return when (mode) {
            // Any mode other than 0 becomes 1 in the copy.
            0 -> FloatScaleCoroutine(owner, target, continuation, 0)
            else -> FloatScaleCoroutine(owner, target, continuation, 1)
        }
    }

    override fun resume(o: Any?): Any? {
        var result: Any? = EmptyResult.instance
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val scale = owner.scale
                    val progress = target.progress
                    // progress is read once, at the start; the eased value passed to animateTo is
                    // fixed for this run.
                    val eased = Easings.standard.transform(progress)
                    label = 1
                    // The animation is awaited; returning the marker gives control back until it
                    // ends.
                    if (scale.animateTo(this, eased) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val scale = owner.scale
                    val progress = target.progress
                    val eased = Easings.standard.transform(progress)
                    label = 1
                    if (scale.animateTo(this, eased) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
        }
    }
}
