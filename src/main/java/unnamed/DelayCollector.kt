/*
 * Suspending lambda that, when invoked, copies itself and moves the challenge state to baseline
 * plus threshold.
 */
package unnamed

class DelayCollector(
    private val state: ChallengeState,
    private val baseline: Int,
    private val threshold: Int,
    private val kind: Int,
) : SuspendLambda2(2) {
    override suspend fun invoke(
        scope: CoroutineScope2,
    ): Any? {
        val next = create(scope)
        return next.evaluate()
    }

    fun create(scope: Any?): DelayCollector {
        val nextContinuation = DelayCollector(state, baseline, threshold, kind)
        return nextContinuation
    }

    private suspend fun evaluate(): Any? {
        // Kind 0 passes false as moveTo's last flag, any other kind true; baseline 10 and
        // threshold 5 target 15 either way.
        when (kind) {
            0 -> StateCommands.moveTo(state, baseline + threshold, false)
            else -> StateCommands.moveTo(state, baseline + threshold, true)
        }
        return Unit
    }
}
