/*
 * Evaluates two expressions in order and merges their results through
 * IdentifierLookup.KEY.combine.
 */
package unnamed

class ChainedSuspendFunction(
    val first: CatchingExpression,
    val second: CatchingExpression,
    val stopOnNull: Boolean,
) : CatchingExpression() {

    override suspend fun evaluateBody(scope: ew6): Any? {
        val firstResult = first.execute(scope)

        // With stopOnNull set, the second expression never runs when the first yields null or
        // NullObject.
        if (stopOnNull && (firstResult == null || firstResult == NullObject)) {
            return NullObject
        }

        return IdentifierLookup.KEY.combine(
            firstResult!!,
            stopOnNull,
            second.execute(scope),
            scope,
        )
    }
}
