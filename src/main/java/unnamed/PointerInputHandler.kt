/*
 * Picks one of three pointer-input behaviours by kind. Kinds 0 and 2 loop forever, each pass
 * running awaitPointerEventScope with a GestureInputBlock that differs only in its last argument.
 * Kind 1 returns at once. The companion holds one shared instance for each kind.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

public final class PointerInputHandler(private val kind: Int) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        when (kind) {
            0 -> {
                while (true) {
                    val gestureInput = GestureInputBlock(2, null, 0)
                    awaitPointerEventScope(gestureInput)
                }
            }
            1 -> Unit
            else -> {
                while (true) {
                    val gestureInput = GestureInputBlock(2, null, 1)
                    awaitPointerEventScope(gestureInput)
                }
            }
        }
    }

    companion object {
        @JvmField
        val EVENT_LOOP = PointerInputHandler(0)

        @JvmField
        val NO_OP = PointerInputHandler(1)

        @JvmField
        val SECONDARY_EVENT_LOOP = PointerInputHandler(2)
    }
}
