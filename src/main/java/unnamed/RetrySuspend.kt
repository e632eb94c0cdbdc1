/*
 * Suspend function object whose caseIndex selects the behavior. Case 0 updates a StateHolder with
 * target and collects its changes into a listener. Case 1 gets a value from a cache or loads it.
 * Any other case runs an operation under a timeout and then may release an input blocker.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.withTimeout

internal class RetrySuspend(
    private val argument: Any?,
    private val target: Any?,
    private val callback: Any?,
    private val caseIndex: Int
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val holder = argument as StateHolder
                holder.update(target)
                collectChanges(StateReader(holder, 3), StateCollector(callback as ChangeListener, holder, null, 7))
                Unit
            }
            1 -> {
                // Loads and caches the value only when the cache has none for the key.
                val cache = argument as Cache
                var value = cache.get(target)
                // A cached null counts as absent, so a loader that returns null runs again on
                // every call.
                if (value == null) {
                    val loader = callback as LoadBlock
                    value = loader()
                    cache.put(target, value)
                }
                value
            }
            else -> {
                val priority = callback as MutatePriority
                val operation = target as Operation
                val blocker = argument as InputBlocker
                try {
                    withTimeout(1500L, TimedOperation(operation, null, 28))
                } finally {
                    // Whether the operation finishes, throws or exceeds the 1500 ms timeout, the
                    // blocker is released unless the priority is PreventUserInput.
                    if (priority != MutatePriority.PreventUserInput) {
                        blocker.release()
                    }
                }
                Unit
            }
        }
    }
}
