/*
 * Evaluates the body, then passes its result with the scope, name, optional value and context to a
 * shared LetKey, returning what that produces.
 */
package unnamed

class LetBinding(
    private val scope: ScopeRef? = null,
    private val name: String,
    private val value: CatchingExpression? = null,
    private val body: CatchingExpression,
    private val context: BindingContext
) : CatchingExpression() {
    companion object {
        private val KEY = LetKey(22)
    }

    override suspend fun evaluateBody(x: EvalScope): Any {
        val result = body.execute(x) as ScriptValue
        return KEY.apply(scope, name, value, result, context, x)
    }
}
