/*
 * Evaluates the source, reads its Symbol.iterator property and calls it with the source as
 * receiver and no arguments.
 */
package unnamed

public class FirstItemFlow(val source: CatchingExpression) : CatchingExpression() {
    override suspend fun evaluateBody(context: ExecutionContext): ScriptValue? {
        val target: ScriptValue = source.evaluate(context) ?: return null
        val s: SymbolKey = SymbolKey("Symbol.iterator")
        val iteratorFunction: ScriptValue = target.getProperty(s, context) ?: return null
        // A non-callable property value is returned as it is.
        if (iteratorFunction !is ObjectProtocol) return iteratorFunction
        return iteratorFunction.call(target, emptyList(), context)
    }
}
