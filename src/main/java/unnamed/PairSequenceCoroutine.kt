package unnamed

internal class PairSequenceCoroutine(
    private val first: Expression,
    private val second: Expression,
    private val caseIndex: Int,
) : suspend (ScriptRuntime) -> Any? {

    override suspend fun invoke(runtime: ScriptRuntime): Any? {
        // Any non-zero caseIndex yields the first expression's value, not the second's.
        return if (caseIndex != 0) {
            // The second expression runs even when the first one fails
            try {
                first.execute(runtime)
            } finally {
                // If this throws, its exception replaces any thrown by the first.
                second.execute(runtime)
            }
        } else {
            // Yields the numeric value of the first expression as it was before the second one ran
            val number = runtime.toNumber(first.execute(runtime))
            second.execute(runtime)
            toScriptValue(number)
        }
    }
}
