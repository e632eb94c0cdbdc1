/*
 * Evaluates one of two lookups, chosen by the constructor. With an array, a numeric argument
 * indexes its items, and a non-element argument is looked up by its text in the root's name map.
 * An element argument is located in the items and stepped from by an evaluated offset. Without an
 * array, the first argument's trimmed text is parsed as a long in a given radix.
 */
package unnamed

import kotlin.math.abs

class IndexLookup private constructor(@JvmField val type: Int, @JvmField val expr: ArrayElement?) {
    constructor(expr: ArrayElement) : this(0, expr)
    constructor() : this(1, null)

    suspend operator fun invoke(ew: EvalContext, args: List<Element2?>): Any? {
        if (type == 0) {
            val array = expr!!
            val value = args[0]?.constantValue(ew)
            if (value is Number) {
                return array.items()[value.toInt()] as Element2?
            }
            if (value !is ValueElement) {
                return rootOf(ew).names.asMap()[value.toString()] as Element2?
            }
            val start = array.items().indexOf(value)
            if (start < 0) {
                // Returns null when the element is not among the items.
                return null
            }
            val offset = ew.evaluate(itemOrNull(1, args)) as Number
            return array.items()[start + offset.toInt()] as ValueElement?
        } else {
            // A missing first argument gives false rather than null.
            val base = itemOrNull(0, args) ?: return BoolValue(false)
            val radixArg = itemOrNull(1, args)
            // Radix defaults to 10 when missing, not a number, or not finite
            val radix = if (radixArg == null) {
                10
            } else {
                // NaN and infinite values fail this check, so the radix falls back to 10.
                val number = (ew.evaluate(radixArg) as Number?)?.takeIf { abs(it.toDouble()) <= Double.MAX_VALUE }
                number?.toInt() ?: 10
            }
            val text = ew.evaluateString(base) as String
            val parsed = parseLongOrNull(radix, trimChars(text).toString())
            return if (parsed != null) wrapNumber(parsed) else null
        }
    }
}
