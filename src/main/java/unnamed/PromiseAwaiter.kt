/*
 * Runs one of four actions on the wrapped expression, chosen by kind, and evaluates the expression
 * afresh on every invocation.
 */
package unnamed

/**
 * Suspending actions over an expression: kind 0 awaits its value, kind 1 throws it,
 * kind 2 yields its type name and any other kind only evaluates it.
 */
internal class PromiseAwaiter(val kind: Int, val provider: CatchingExpression) : suspend (ScriptScope) -> Any? {

    override suspend fun invoke(scope: ScriptScope): Any? {
        when (kind) {
            0 -> {
                // The check comes before evaluation, so a disallowed await evaluates nothing.
                if (!scope.isAwaitAllowed()) throw ScriptError("Await is not allowed in current context")
                val resolved = provider.evaluate(scope) as Element2?
                val yr = resolved?.unwrap(scope)
                // An AwaitableHandle suspends for its result; any other Handle is joined, and the
                // call then returns ObjectLike2.NULL.
                if (yr is Handle) {
                    if (yr is AwaitableHandle) return yr.await() as Element2?
                    Handles.join(yr)
                    return ObjectLike2.NULL
                }
                // Non-handle values, including null, become an error built with the realm's error
                // constructor and a message naming the value, e.g. 5 gives "5 is not a Promise".
                val errorType = Realms.realmOf(scope).errorConstructor()
                val ka = ThrownValue(JsValues.stringValue("$yr is not a Promise"))
                throw Interpreter.construct(errorType, ka, scope) as Throwable
            }
            1 -> {
                // A Throwable value is rethrown as it is; anything else, including null, is
                // wrapped in ValueException.
                val step = provider.evaluate(scope) as Element2?
                throw (step as? Throwable) ?: ValueException(step)
            }
            2 -> {
                return try {
                    // A ReferenceError during evaluation yields "undefined", and a null result
                    // reports "object".
                    val yr = provider.evaluate(scope) as Element2?
                    JsValues.stringValue(yr?.typeOf() ?: "object")
                } catch (mc: ReferenceError) {
                    JsValues.stringValue("undefined")
                }
            }
            else -> {
                // Other kinds keep only the side effects of evaluation and return
                // ObjectLike2.NULL.
                provider.evaluate(scope)
                return ObjectLike2.NULL
            }
        }
    }
}
