/*
 * Holds a state value built from initialValue, which getValue reads. updateState casts each
 * dependency to ValueSource. In finally it always clears pending and reports the value along with
 * whether the coroutine is still active, so producer hears back even on cancellation or a failed
 * cast.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

public final class StateRefresher(
    @JvmField val dependencies: List<Any?>,
    initialValue: Any?,
    @JvmField val options: StateOptions,
    consumer: StateConsumer,
    @JvmField val producer: RefreshListener,
    extra: ExtraOptions
) : Clock {
    @JvmField
    var pending: Boolean = true

    @JvmField
    val stateValue: MutableBool = StateFactories.mutableBoolOf(initialValue)

    suspend fun updateState() {
        try {
            for (i in 0 until dependencies.size) {
                dependencies[i] as ValueSource
            }
        } finally {
            val active = coroutineContext.isActive
            pending = false
            producer.onRefreshed(RefreshResult(stateValue.value, active))
        }
    }

    override fun getValue(): Any? {
        return stateValue.value
    }
}
