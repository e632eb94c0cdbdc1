/*
 * Stores a key name and evaluates by scheduling SuspendLambdaImpl on the scope, returning
 * EvalResult.DONE without waiting for it.
 */
package unnamed

class PreferenceKeyWriter(
    @JvmField val source: KeySource?,
    @JvmField val target: CatchingExpression,
    @JvmField val transform: CatchingExpression
) : CatchingExpression(), KeyNameTarget {
    @JvmField
    var keyName: String? = null

    override fun setKeyName(keyName: String?) {
        this.keyName = keyName
    }

    override suspend fun evaluateBody(scope: EvaluationScope): Any {
        scope.execute(block = SuspendLambdaImpl(this, null, 9))
        return EvalResult.DONE
    }
}
