/*
 * Expression that executes second inside runtime.withScope, drops its result and always evaluates
 * to Undefined.
 */
package unnamed

internal class MergedFlow(
    private val owner: Owner?,
    private val handler: ApiKey?,
    private val first: Expression,
    private val second: Expression,
) : Expression(),
    ErrorInfoHolder {
    override var errorInfo: String? = null

    override suspend fun execute(runtime: ScriptRuntime): Any? {
        runtime.withScope { second.execute(runtime) }
        return Undefined
    }
}
