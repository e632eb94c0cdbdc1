/*
 * Runs a list of expressions as one block, optionally inside a new scope or strict mode. evaluate
 * picks the wrapping and invokeInternal runs the expressions in order. A ScriptException whose
 * label matches this block's label is caught, so that labeled jump ends the block with NullObject.
 */
package unnamed

internal data class OpBlock(
    private val expressions: List<Expression>,
    private val isScoped: Boolean,
    private val isExpressible: Boolean,
    private val isStrict: Boolean = false,
    private var label: String?,
    private val isSurroundedWithBraces: Boolean,
) : Expression(), Labeled {
    override fun setLabel(label: String?) {
        this.label = label
    }

    override suspend fun evaluate(runtime: ScriptRuntime): ScriptValue? {
        try {
            return if (isScoped) {
                // withScope also receives the strict flag, so a scoped strict block needs no
                // separate withStrictMode call.
                runtime.withScope(isStrict = isStrict, block = ::invokeInternal)
            } else if (isStrict) {
                runtime.withStrictMode(block = ::invokeInternal)
            } else {
                invokeInternal(runtime)
            }
        } catch (e: ScriptException) {
            // A jump whose label names this block ends the block
            if (this.label == null || e.label != this.label) {
                throw e
            } else {
                return NullObject
            }
        }
    }

    private suspend fun invokeInternal(runtime: ScriptRuntime): ScriptValue? {
        if (expressions.isEmpty()) {
            return NullObject
        }
        if (expressions.size > 1) {
            for (i in 0 until expressions.size - 1) {
                expressions[i].execute(runtime)
            }
        }
        val result = expressions.last().execute(runtime)
        // A block that is not expressible still runs every expression but yields NullObject.
        return if (isExpressible) result else NullObject
    }
}
