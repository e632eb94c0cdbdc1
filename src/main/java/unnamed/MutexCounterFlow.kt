/*
 * Implements LockingCounter with a coroutine lock, an integer box used as an AtomicInteger
 * counter, and one flow returned on every updateFlow call. withLock holds the lock for the block's
 * whole run and releases it even when the block throws.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class MutexCounterFlow(name: String) : LockingCounter {
    val mutex: CoroutineLock = CoroutineLock()
    val counter = IntBox(4)
    val flow: ValueFlow<Unit> = BlockFlow(1) { }
    /**
     * The cast assumes the box holds an AtomicInteger.
     */
    override suspend fun incrementCount(): Int = (counter.value as AtomicInteger).incrementAndGet()
    override suspend fun getCount(): Int = (counter.value as AtomicInteger).get()
    override suspend fun withLock(block: suspend () -> Any?): Any? {
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock(null)
        }
    }

    // Runs the block whether or not the lock was free; unlocks only if it was taken here
    override suspend fun withTryLock(block: suspend (Boolean) -> Any?): Any? {
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            if (locked) {
                mutex.unlock(null)
            }
        }
    }

    override fun updateFlow(): ValueFlow<Unit> = flow
}
