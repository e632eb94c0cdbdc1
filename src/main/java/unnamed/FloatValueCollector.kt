/*
 * Forwards a scroll amount to the fling action, then snaps the selector onto its current index
 * once its offset fraction is tiny.
 */
package unnamed

import kotlin.math.abs

class FloatValueCollector(
    private val animatable: FlingAction,
    private val state: Selector,
) : FloatFlow {
    override suspend fun emit(context: ScrollContext, amount: Float): Float {
        val result =
            animatable.perform(
                context,
                amount,
                IndexedCallback(18, this, context),
            )
        // The fling's result, as a float, is what emit returns.
        val floatValue = (result as Number).toFloat()
        // Exactly zero is treated as unstable, so no snap runs; 0.0005 snaps, 0.002 does not.
        val isStableState =
            if (state.offsetFraction() == 0f) {
                false
            } else {
                abs(state.offsetFraction()) < 0.001
            }
        // Settles on the current index once the remaining offset is negligible.
        if (isStableState) {
            val index = state.currentIndex()
            if (state.tracker.isActive()) {
                Flows.start((state.layout.value as LayoutSnapshot).scope, null, SnapLambda(state, null, 3), 3)
            }
            state.snapTo(index, 0f, false)
        } else {
            state.offsetFraction()
        }
        return floatValue
    }
}
