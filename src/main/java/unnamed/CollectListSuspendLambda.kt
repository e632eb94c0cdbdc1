/*
 * Collects the flow exposed by dataSource into a fresh list through a ListCollector, which also
 * receives output and a variant flag, as a two-state coroutine body.
 */
package unnamed

import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CollectListSuspendLambda(
    val dataSource: ActionRunner,
    val output: MutableState,
    completion: Continuation<Any?>?,
    val variant: Int
) : SuspendLambda(2, completion),
    SuspendFunction2<Any?, Any?, Any?> {

    var label = 0

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<Any?>, value) as unnamed.CollectListSuspendLambda).invokeSuspend(Unit)
    }

    /**
     * Each call gets a new instance with the same dataSource and output; variant is narrowed so
     * that 0 stays 0 and any other value becomes 1.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return CollectListSuspendLambda(dataSource, output, completion, if (variant == 0) 0 else 1)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                ResultUnwrapper.throwOnFailure(result)
                // A new list is made on each run, so separate invocations never share collected
                // items.
                val list = ArrayList<Any?>()
                val flow = dataSource.flow
                val collector = ListCollector(list, output, if (variant == 0) 0 else 1)
                label = 1
                // Suspension is reported only when collect itself suspends; otherwise the body completes here.
                if (unnamed.FlowTransformer.collect(flow, collector, this) === suspended) suspended else Unit
            }
            // Resumed after collect suspended; only its outcome is checked.
            1 -> {
                ResultUnwrapper.throwOnFailure(result)
                Unit
            }
            else -> { Errors.illegalState("call to 'resume' before 'invoke' with coroutine"); null }
        }
    }
}
