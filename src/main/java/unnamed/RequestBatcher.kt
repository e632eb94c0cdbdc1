/*
 * Keeps state holders, a Throttler and lookup tables built from a SourceConfig. It initializes
 * config.B plus the given keys concurrently.
 */
package unnamed

import java.util.LinkedHashMap
import kotlin.time.Duration.Companion.microseconds
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class RequestBatcher(val config: SourceConfig) {
    // Length of the x..y range at rate u
    private val frameIntervalMicros =
        (1_000_000 * ((config.y - config.x) / config.u)).toInt().microseconds

    val counter = stateOf(1)

    val scale = FloatState(1f)

    val pending = stateOf<Any?>(null)

    /**
     * The lambda supplies the interval derived from config's x, y and u.
     */
    val throttler = Throttler(8, ThrottleHandler(this)) { frameIntervalMicros }

    val listener = Listener(this)

    /**
     * Groups config.D by b, then indexes each group by a. A later duplicate a within a group
     * replaces the earlier one.
     */
    private val groupedByKey = config.D.groupBy { it.b }.mapValues {
        it.value.associateBy { ki ->
            ki.a
        }
    }

    init {
        // results are not kept
        createStore()
        createStore()
    }

    private val cache = LinkedHashMap<Any?, Any?>()

    init {
        // result is not kept
        config.E.associateBy { it.a }
    }

    suspend fun initializeAll(
        source: InitializerSource,
        keys: List<Any?>
    ): List<Any?> {
        val all = config.B + keys
        // coroutineScope returns only after every launched initialize finishes. One failure
        // cancels the others and rethrows.
        coroutineScope {
            all.forEach { item ->
                launch { source.initialize(item) }
            }
        }
        return all
    }
}
