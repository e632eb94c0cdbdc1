/*
 * Pairs two value sources, reading the primary first with the secondary as fallback, and collects
 * them one after the other.
 */
package unnamed

public class ValueFallbackPair(
    public val primary: ValueSource,
    public val secondary: ValueSource
) {

    // first source value within [0, 1], otherwise 1.0
    public fun firstValidFraction(): Double {
        val primaryValue = primary.currentValue()
        if (primaryValue != null) {
            val fraction = primaryValue.toDouble()
            if (0.0 <= fraction && fraction <= 1.0) {
                return fraction
            }
        }
        // Reached when the primary is null or out of range; for example, 1.5 falls through to
        // here.
        val secondaryValue = secondary.currentValue()
        if (secondaryValue != null) {
            val fraction2 = secondaryValue.toDouble()
            if (0.0 <= fraction2 && fraction2 <= 1.0) {
                return fraction2
            }
        }
        return 1.0
    }

    public suspend fun collectBoth() {
        // The secondary starts collecting only after primary.collect returns.
        primary.collect()
        secondary.collect()
    }
}
