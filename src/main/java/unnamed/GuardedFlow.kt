/*
 * Runs upstream into the collector and then a handler: in mode 0 inside a flow scope, otherwise
 * only when collectOrNull returns a failure, which goes to the handler with the collector.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class GuardedFlow(
    private val upstream: DataFlow,
    private val handler: ComposeContentFunction,
    private val mode: Int,
) : DataFlow {
    override suspend fun collect(collector: DataCollector) {
        when (mode) {
            0 -> {
                // The handler runs with the failure if upstream threw, otherwise after it completes.
                try {
                    upstream.collect(collector)
                } catch (e: Throwable) {
                    Flows.invokeHandler(FailedCollector(e), handler, e)
                    // The original failure is rethrown after the handler, so callers still see it.
                    throw e
                }
                val flowScope = FlowScope(collector, coroutineContext)
                try {
                    handler.invoke(flowScope, null)
                } finally {
                    // The scope is released even if the handler throws.
                    flowScope.release()
                }
            }

            else -> {
                val e = upstream.collectOrNull(collector)
                if (e == null) return
                handler.invoke(collector, e)
            }
        }
    }
}
