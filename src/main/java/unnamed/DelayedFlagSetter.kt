/*
 * Waits two seconds in the coroutine and then sets the shared Compose flag to true, but does
 * nothing unless enabled is set and once is not.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedFlagSetter(
    private val enabled: Boolean,
    private val once: Boolean,
    private val flagState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (this.enabled && !this.once) {
            delay(2.0.seconds)
            flagState.value = true
        }
    }
}
