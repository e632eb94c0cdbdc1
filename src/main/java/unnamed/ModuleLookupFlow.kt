/*
 * Evaluates the source expression to a text name and returns the module registered under it in the
 * context resolved from the environment.
 */
package unnamed

internal class ModuleLookupFlow(
    private val steps: List<Any?>,
    private val source: CatchingExpression,
) : CatchingExpression() {
    override suspend fun evaluateBody(env: Environment): Any? {
        val context = Contexts.resolve(env)
        val nameValue = source.execute(env) as Element2
        val name = env.asText(nameValue)
        val module = context.modules[name]
        if (module != null) return module
        // Reports the module as missing when it is not registered.
        throw EvaluationError(Templates.concat("Module with name '", name, "' not found"), null)
    }
}
