/*
 * Runs delegate only when scope or one of its ancestors is a ModuleScope, found by walking parent
 * links upward until one matches or the chain ends.
 */
package unnamed

class ModuleExportFlow(
    val prefix: String?,
    val delegate: CatchingExpression,
) : CatchingExpression() {

    override suspend fun evaluateBody(scope: Analytics): Any? {
        var current: Analytics? = scope
        while (current !is ModuleScope) {
            current = current?.parent
            if (current == null) break
        }
        // Outside a module, evaluation reports this failure and yields null.
        if (current !is ModuleScope) {
            ErrorReporter.fail("Export is only available from modules")
            return null
        }
        // Delegate gets the original scope, not the module found.
        return delegate.execute(scope)
    }
}
