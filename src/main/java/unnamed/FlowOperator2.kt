/*
 * A Flow whose collect uses kind to choose how to feed the downstream collector. It casts payload
 * to the matching source type and wraps the collector before handing it over.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class FlowOperator2(
    val kind: Int,
    val payload: Any,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (payload as FlowSource).collect(FlowEmitter(collector, 0))
            1 -> {
                // The scope is closed in finally, so it is released whether the block returns or
                // throws.
                val scope = FlowScope(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (payload as suspend (FlowScope) -> Any?).invoke(scope)
                } finally {
                    scope.close()
                }
            }
            2 -> (payload as SharedSource).collect(FlowEmitter(collector, 1))
            3 -> (payload as FlowOperator2).collect(FlowEmitter(collector, 2))
            else -> {
                val ref = FlowRef()
                (payload as StateSource).collect(ForwardingCollector(9, ref, collector))
            }
        }
    }
}
