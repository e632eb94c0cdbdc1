/*
 * Chooses its collect behaviour by kind, with argA and argB as that kind's inputs. Kind 0 runs a
 * start action on a wrapped collector, then collects upstream. Kind 1 collects upstream through a
 * ForwardingCollector with fresh state. Kind 2 feeds a FlowOperator into a ProducerCallback. Kind
 * 3 merges a source array inside a new scope. Other kinds collect a ChannelValueFlow through a
 * mapping ProducerCallback.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class FlowOperator(
    val kind: Int,
    val argA: Any?,
    val argB: Any?
) : ValueFlow {
    /**
     * Builds kind 1, storing body in argA and the upstream flow in argB.
     */
    constructor(ctx: ValueFlow, body: Body) : this(
        1,
        body,
        ctx
    )

    override suspend fun collect(stream: ValueCollector) {
        when (kind) {
            0 -> {
                // runs the start action on a wrapped collector, then collects the upstream
                val safeCollector = FlowScope(stream, coroutineContext)
                try {
                    val scopedTask = argA as ScopedTaskLambda
                    scopedTask(safeCollector)
                } finally {
                    // Release runs even if the start action throws, and it runs before upstream
                    // collection begins.
                    safeCollector.release()
                }

                val upstream = argB as ValueFlow?
                upstream!!.collect(stream)
            }

            1 -> {
                val state = StateHolder()
                val upstream = argB as ValueFlow?
                upstream!!.collect(ForwardingCollector(state, stream, argA as Body, 2))
            }

            2 -> {
                val upstream = argA as FlowOperator
                val producer = ProducerCallback(1, argB as Flop?, stream)
                try {
                    upstream.collect(producer)
                } catch (e: ProducerException) {
                    // Only this collector's own ProducerException ends collection quietly; one
                    // from another producer propagates.
                    if (e.producer !== producer) throw e
                    PracticeSettingsScreen.ensureActive(coroutineContext)
                }
            }

            3 -> {
                val sources = argA as Array<ValueFlow>
                val handler = argB as MergeHandler
                val sink = MergeSink(null, handler)
                val job = MergeJob(sources, sink, stream, null)
                suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                    val scope = ScopedContext(cont, cont.context)
                    ScopeStarter.runScoped(scope, true, scope, job)
                }
            }
            else -> {
                val upstream = argA as ChannelValueFlow?
                val producer =
                    ProducerCallback(stream, argB as ValueMapper?)
                upstream!!.collect(producer)
            }
        }
    }
}
