/*
 * Raises one evaluated operand to the power of another, both resolved through the scope and
 * converted to Double.
 */
package unnamed

import kotlin.math.pow

internal class PowerCombiner(
    private val baseInput: Operand,
    private val power: Operand,
) {
    suspend operator fun invoke(scope: EvalScope): Any? {
        val base = (scope.resolve(baseInput.evaluate(scope)) as Number).toDouble()
        val pow = (scope.resolve(power.evaluate(scope)) as Number).toDouble()
        val result = base.pow(pow)
        return EvalResults.of(result)
    }
}
