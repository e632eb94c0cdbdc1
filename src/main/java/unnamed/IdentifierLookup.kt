/*
 * Evaluates a name reference. With a fallback expression, it resolves the name against that
 * expression's value through a shared SentinelType. Otherwise it reads the scope binding, or
 * raises "not defined".
 */
package unnamed

class IdentifierLookup(
    private val fallback: CatchingExpression?,
    private val name: String,
    private val isDefault: Boolean
) : CatchingExpression() {
    companion object {
        private val KEY = SentinelType(22)
    }

    private val key = stringValue(name)

    override suspend fun evaluateBody(x: EvalScope): Any {
        // The local copy of the property lets the null check smart-cast it.
        val fallback = fallback
        if (fallback != null) {
            return KEY.resolve(fallback.execute(x) as ScriptValue, isDefault, key, x)
        }
        val defined = x.hasBinding(key)
        return if (defined) {
            x.getBinding(key)
        } else {
            val error = stringValue("$key is not defined")
            x.raise(error)
        }
    }
}
