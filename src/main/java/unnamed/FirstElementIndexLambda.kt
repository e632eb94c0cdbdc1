package unnamed

/**
 * Evaluates the first argument to an index and looks that index up in the scope.
 */
class FirstElementIndexLambda(val variant: Int) : suspend (Scope, List<Value>) -> Any? {

    override suspend fun invoke(scope: Scope, args: List<Value>): Any? =
        when (variant) {
            // The first argument must evaluate to a Number, and toInt() truncates it, so 2.9
            // becomes index 2.
            0 -> valueAtIndex(scope, (scope.evaluate(args[0]) as Number).toInt())
            else -> valueAtIndex(scope, (scope.evaluate(args[0]) as Number).toInt())
        }
}
