/*
 * Executes the steps in order and returns the last value, or NullObject when the list is empty.
 */
package unnamed

class SequenceEval(private val steps: List<CatchingExpression>) : CatchingExpression() {
    override suspend fun evaluateBody(ew: EvalScope): Any {
        var y: Any = NullObject
        for (nc in steps) {
            y = nc.execute(ew)
        }
        return y
    }
}
