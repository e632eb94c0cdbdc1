package unnamed

class ModuleExportFlow(
    val prefix: String?,
    val delegate: CatchingExpression,
) : CatchingExpression() {

    override suspend fun evaluateBody(scope: Analytics): Any? {
        var current: Analytics? = scope
        // Walks up the parents until a module scope or the root is reached.
        while (current !is ModuleScope) {
            current = current?.parent
            if (current == null) break
        }
        // Evaluation always reports this failure and yields null.
        ErrorReporter.fail("Export is only available from modules")
        return null
    }
}
