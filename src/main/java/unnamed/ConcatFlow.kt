/*
 * Evaluates the first expression, then the second, and returns both results as a two-element
 * ItemList.
 */
package unnamed

public class ConcatFlow(
    val first: CatchingExpression,
    val second: CatchingExpression
) : CatchingExpression() {
    override suspend fun evaluateBody(context: ExecutionContext): ScriptValue? {
        val b: ScriptValue? = this.first.evaluate(context)
        val c: ScriptValue? = this.second.evaluate(context)
        // Only the first result is flattened: a list holding a and b becomes the single value a,b.
        val b1 = if (b is ItemList) stringValue((b as Iterable<*>).joinToString(",") { item -> item.toString() }) else b
        return ItemList(listOf(b1, c))
    }
}
