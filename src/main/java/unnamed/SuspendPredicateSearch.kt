/*
 * Runs the first expression and keeps its result when evaluateMatch is true, or false in the
 * non-matching variant; only otherwise is the second expression run and returned.
 */
package unnamed

public suspend fun EvaluationScope.searchFirstMatching(first: CatchingExpression, second: CatchingExpression): Any? {
    val result = first.execute(this)
    return when {
        evaluateMatch(result) -> result
        else -> second.execute(this)
    }
}

public suspend fun EvaluationScope.searchFirstNonMatching(first: CatchingExpression, second: CatchingExpression): Any? {
    val result = first.execute(this)
    return when {
        !evaluateMatch(result) -> result
        else -> second.execute(this)
    }
}
