/*
 * Evaluates the 'in' operator by evaluating the right operand before the left, then returns
 * whether the right contains the left as a BoolValue.
 */
package unnamed

class InExpression(
    val left: CatchingExpression,
    val right: CatchingExpression
) : CatchingExpression() {
    var inScope: SwitchMode? = null
    var inFlag = false

    override suspend fun evaluateBody(runtime: ScriptRuntime): Element2? {
        val realm: Realm
        // A set inScope makes 'in' an error here: it is reported and null is returned without
        // evaluating either side.
        if ((inScope != null)) {
            ErrorReporter.reportError("Unexpected token 'in'")
            return null
        }

        val rightOperand = right.execute(runtime)

        if (rightOperand == null) {
            realm = Contexts.scopeOf(runtime).realm()

            throw Interpreter.raise(
                realm,
                TypeError(
                    Utilities.toValue(rightOperand.toString() + " is not an object (can't use with 'in' operator)")
                ),
                runtime
            )
        }

        val leftOperand = left.execute(runtime)
        val contains = rightOperand!!.contains(leftOperand, runtime)!!
        return BoolValue(contains!!)
    }
}
