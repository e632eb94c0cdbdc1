/*
 * Measures the frame with the given dimensions and, when the measure is a number, animates from
 * the controller's current position to it, passing threshold and dispatcher through.
 */
package unnamed

class TimedStateCollector(
    private val owner: Gate,
    private val threshold: Float,
    private val dispatcher: Interpolator
) : suspend (PageDescriptor, Frame, StateParams) -> Unit {
    override suspend fun invoke(pageDescriptor: PageDescriptor, frames: Frame, dims: StateParams) {
        val d = frames.measure(dims)
        if (!d.isNaN()) {
            // start value, shared with the step callback
            val previous = FloatHolder()
            val v = owner.controller.position.floatValue()
            // A NaN position starts the animation from 0.
            previous.value = if (v.isNaN()) 0f else v
            Utilities.animateFloat(previous.value, d, threshold, dispatcher, ScrollStep(pageDescriptor, previous, 1))
        }
    }
}
