/*
 * Runs the stored action once. Variant 0 returns the action's result, and any other variant
 * discards it and returns Unit.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DelayedRunner(
    val action: SuspendAction,
    val variant: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        when (variant) {
            0 -> action.run()
            else -> {
                action.run()
                Unit
            }
        }
}
