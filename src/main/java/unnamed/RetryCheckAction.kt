/*
 * Launches the press callback, suspends until the job's gate resolves, then launches the release
 * callback with that outcome.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RetryCheckAction(private val scope: CoroutineScope, private val state: PressState) {
    suspend operator fun invoke(job: SuspendableDensity, delay: OffsetValue) {
        scope.launch {
            state.onPress(delay)
        }
        val success: Boolean = job.awaitGate()
        scope.launch {
            state.onRelease(success)
        }
    }
}
