/*
 * Runs a keyed task on the shared KeyedExecutor, keyed by the name resolved from argument and the
 * request scope. Variant 0 submits a SimpleBlock, and any other variant submits a StateBlock
 * carrying caseIndex and returns the TaskResult's value.
 */
package unnamed

internal class LoadSuspend(
    private val argument: KeySpec,
    private val target: TaskOwner,
    private val caseIndex: StateSource,
    private val variant: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(scope: Any?): Any? {
        val request = scope as RequestScope
        return when (variant) {
            0 -> {
                val key = resolveKey(argument, request).name
                val block = SimpleBlock(28)
                val result = KeyedExecutor.shared.execute(key, KeyedTask(block, target, key, null, 2))
                // The task of this variant does not return a value.
                throw tq4.h(result)
            }
            else -> {
                val key = resolveKey(argument, request).name
                val block = StateBlock(29, caseIndex)
                val result = KeyedExecutor.shared.execute(key, KeyedTask(block, target, key, null, 2))
                (result as TaskResult).value
            }
        }
    }
}
