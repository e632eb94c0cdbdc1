/*
 * Recovers the stack trace of a caught throwable and passes it, with list and the collector, to
 * Exceptions.notifyHandlers, as a three-argument suspend lambda. invoke makes a fresh instance
 * holding the collector and cause and runs invokeSuspend. Its label is 0 on the first run and 1
 * after notifyHandlers suspends, and either way the final result is the recovered throwable.
 */
package unnamed

class ErrorCatchingCollector(
    @JvmField val list: List<*>?, completion: ContinuationFrame?, @JvmField val variant: Int,
) : SuspendLambda2(3, completion),
    Lambda3 {

    override fun

            invoke(p1: Any?, p2: Any?, p3: Any?): Any? {

        val collector = p1 as EmissionCollector?
        val cause = p2 as Throwable?

        val completion = p3 as ContinuationFrame?

        val next = ErrorCatchingCollector(list, completion, if (variant == 0) 0 else 1)

        next.collector = collector
        next.cause = cause

        return next.invokeSuspend(UnitValue.INSTANCE)
    }

    @JvmField
    var label = 0

    @JvmField
    var collector: EmissionCollector? = null

    @JvmField
    var cause: Throwable? = null

    @JvmField
    var failure: Throwable? = null

    override fun invokeSuspend(result: Any?): Any? {
        val target = collector
        val error = cause
        var outcome: Any? = SuspendMarker.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val recovered = StackTraces.recover(error)
                // The argument fields are cleared before the call, and the recovered throwable is
                // kept in failure so that the resumed run at label 1 can return it.
                collector = null
                cause = null
                failure = recovered
                label = 1
                if (Exceptions.notifyHandlers(list, recovered, target, this) != outcome) {
                    outcome = recovered
                }
            }

            1 -> {
                outcome = failure
                ResultChecks.throwOnFailure(result)
            }

            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }

        return outcome
    }
}
