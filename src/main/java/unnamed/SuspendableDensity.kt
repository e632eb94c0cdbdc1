/*
 * Wraps a context holder with a mutex gate and two flags. awaitFinished takes the gate and resets
 * both flags. markFinished or markCancelled sets a flag and unlocks, and awaitGate returns whether
 * cancellation ended the wait.
 */
package unnamed

class SuspendableDensity(
    val delegate: CoroutineContextHolder
) : CoroutineContextHolder by delegate {
    val gate = CredentialMutex()

    var cancelled = false
    var finished = false

    fun markFinished() {
        finished = true
        release()
    }

    fun markCancelled() {
        cancelled = true
        release()
    }

    private fun release() {
        if (gate.isLocked) {
            gate.unlock(null)
        }
    }

    suspend fun awaitFinished() {
        gate.lock()
        cancelled = false
        finished = false
    }

    suspend fun awaitGate(): Boolean {
        // Only wait for the gate while neither flag has been set yet
        if (!cancelled && !finished) {
            gate.lock()
            // Unlocking at once lets every waiter pass through in turn without keeping the gate.
            gate.unlock(null)
        }
        return cancelled
    }
}
