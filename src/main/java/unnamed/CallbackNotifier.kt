/*
 * Waits for the next pointer event in the main pass and consumes every change it carries. Every
 * variant takes the same path, so the variant does not change what happens.
 */
package unnamed

class Callback(
    val variant: Int,
) : suspend (PointerInputAwaitScope) -> Unit {
    override suspend fun invoke(scope: PointerInputAwaitScope) {
        when (variant) {
            0 -> {
                val event = scope.awaitPointerEvent(PointerPass.Main)
                for (change in event.changes) {
                    change.consume()
                }
            }
            else -> {
                val event = scope.awaitPointerEvent(PointerPass.Main)
                for (change in event.changes) {
                    change.consume()
                }
            }
        }
    }
}
