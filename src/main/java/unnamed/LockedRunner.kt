package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LockedRunner(private val block: suspend (ScriptContext) -> Any?) {
    private val lock = Mutex()

    /**
     * The UNSET sentinel tells "not yet run" apart from a null result, so a null result is cached
     * too.
     */
    private var result: Any? = Sentinel.UNSET

    // Computes the result once, under the lock, and returns the cached value afterwards.
    suspend fun runLocked(mapper: ScriptContext): ScriptValue? = lock.withLock {
        if (result === Sentinel.UNSET) result = block(mapper)

        result as ScriptValue?
    }
}
