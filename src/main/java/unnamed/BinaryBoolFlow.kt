/*
 * Evaluates two expressions in order, compares their values by strict or loose equality through
 * Receiver, and wraps the Boolean outcome, negated or not, in a BoolValue.
 */
package unnamed

internal class BinaryBoolFlow private constructor(
    // 0 yields the comparison result as is, 1 yields its negation.
    private val variant: Int,
    // Chooses the strict comparison over the loose one.
    private val negate: Boolean,
    private val firstSource: Expression,
    private val secondSource: Expression
) : suspend (ScriptRuntime) -> BoolValue {

    constructor(
        firstSource: Expression,
        secondSource: Expression,
        negate: Boolean
    ) : this(0, negate, firstSource, secondSource)

    /**
     * The parameters are those of the other constructor in a different order, and that order alone
     * selects variant 1, so it decides whether the result is negated.
     */
    constructor(
        negate: Boolean,
        firstSource: Expression,
        secondSource: Expression
    ) : this(1, negate, firstSource, secondSource)

    override suspend fun invoke(runtime: ScriptRuntime): BoolValue {
        // Both operands are always evaluated, first then second, before the comparison runs.
        val firstValue = firstSource.evaluate(runtime)
        val secondValue = secondSource.evaluate(runtime)
        return if (this.negate) {
            Receiver.strictEquals(
                firstValue,
                secondValue,
                runtime
            )
        } else {
            Receiver.looseEquals(
                firstValue,
                secondValue,
                runtime
            )
        }.let {
            if (this.variant == 0) {
                // The comparison result is cast to Boolean, so it must be one.
                BoolValue(it as Boolean)
            } else {
                BoolValue(!(it as Boolean))
            }
        }
    }
}
