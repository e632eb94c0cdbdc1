package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Gesture that detects a long press from touch or stylus input.
 * If the pointer is still down when the long-press timeout passes,
 * [onDone] is launched in [scope] and the final up event is consumed.
 */
fun playbackCoroutine(
    scope: CoroutineScope,
    onDone: Exports,
): suspend AwaitPointerEventScope.() -> Unit = {
    val pressed = MutableStateFlow(false)
    val timeout = viewConfiguration.longPressTimeoutMillis
    val pass = PointerEventPass.Initial

    val down = awaitFirstDown()
    if (down.type == PointerType.Touch || down.type == PointerType.Stylus) {
        // Waits for the release without consuming it, as the Initial pass sees events before child
        // handlers.
        pressed.value = true
        try {
            // If the pointer stays down past the long-press timeout, this throws; an up or cancel
            // before that simply returns.
            withTimeout(timeout) {
                waitForUpOrCancellation(pass)
            }
        } catch (e: PointerEventTimeoutCancellationException) {
            // The handler runs in the outer scope, so the pointer loop is not blocked by it.
            scope.launch { onDone.handleLongPress(pressed) }
            // The release is consumed so the same gesture is not also handled as a tap.
            waitForUpOrCancellation(pass)?.consume()
        } finally {
            // Runs on every exit, including cancellation.
            pressed.value = false
        }
    }
}
