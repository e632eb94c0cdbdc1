/*
 * Collector whose branch number picks one of three reactions to each emitted value, reading its
 * untyped constructor slots with different casts per branch. Branch 0 restarts a child collection
 * for the latest value, branch 1 opens or closes an input session, and other branches track press,
 * hover and focus counts on an interaction node.
 */
package unnamed

internal class FlowLauncher(
    private val holder: Any?,
    private val scope: Any?,
    private val payload: Any?,
    private val target: Any?,
    private val branch: Int,
) : DataCollector {
    override suspend fun emit(
        value: Any?,
    ) {
        when (branch) {
            0 -> {
                // Before launching, any previous child job is cancelled and joined, so the old
                // child has fully stopped before the new one starts.
                val cell = holder as ObjectHolder
                val handle = cell.value as TaskHandle?
                if (handle != null) {
                    handle.cancel(CancellationError("Child of the scoped flow was cancelled"))
                    handle.join()
                }
                // The new job is stored back in the holder so the next emission can cancel it.
                cell.value = Flows.start(scope as CoroutineScope2, null, ChildCollectLambda(payload as LatestFlow, target as DataCollector, value, null), 1)
                return
            }

            1 -> {
                val booleanValue = value as Boolean
                val config = payload as EditorConfig
                val connection = holder as InputConnectionState
                // A session starts only when the value is true and the connection is ready; false
                // or an unready connection stops it.
                when {
                    booleanValue && connection.isReady() -> InputBridge.startSession(scope as ReferenceHolder, connection, config.currentValue(), target as LayoutTracker, config.options)
                    else -> InputBridge.stopSession(connection)
                }
                return
            }

            else -> {
                // Keeps a count per interaction kind and redraws the node when one of its flags changes.
                val interaction = value
                val focusCount = payload as IntHolder
                val hoverCount = scope as IntHolder
                val pressCount = holder as IntHolder
                when {
                    interaction is PressStart -> ++pressCount.value
                    interaction is PressRelease -> --pressCount.value
                    interaction is PressCancel -> --pressCount.value
                    interaction is HoverEnter -> ++hoverCount.value
                    interaction is HoverExit -> --hoverCount.value
                    interaction is FocusGained -> ++focusCount.value
                    interaction is FocusLost -> --focusCount.value
                }
                // A kind counts as active while its count stays above zero, so two overlapping
                // presses keep the node pressed until both end.
                val isPressed = pressCount.value > 0
                val isHovered = hoverCount.value > 0
                val isFocused = focusCount.value > 0
                val node = target as InteractionNode
                var changed = false
                if (node.pressed != isPressed) {
                    node.pressed = isPressed
                    changed = true
                }
                if (node.hovered != isHovered) {
                    node.hovered = isHovered
                    changed = true
                }
                if (node.focused != isFocused) {
                    node.focused = isFocused
                    changed = true
                }
                if (changed) {
                    DrawInvalidator.invalidate(node)
                }
                return
            }
        }
    }
}
