/*
 * Maps time values through timeSource while enabled is true. postProcess passes a value through
 * the controller between two reversals. postSettle is a suspending step that subtracts the result
 * of timeSource.shift from the given packed value. It keeps its state in a ShiftContinuation frame
 * so that a suspended shift resumes at state 1 with the saved input.
 */
package unnamed

class TimeShifter(val timeSource: TimingSource, var enabled: Boolean) : ValueMapper {
    override fun postProcess(i: Int, l: Long, l1: Long): Long {
        if (enabled) {
            val source = timeSource
            if (!source.controller.isFixed()) {
                return source.wrap(source.reverse(source.controller.dispatch(source.reverse(source.toValue(l1)))))
            }
        }
        // A disabled shifter, or a fixed controller, maps to 0; i and l are not read.
        return 0L
    }

    override fun postSettle(l: Long, x: Long, continuation: ResumeHandle?): Any? {
        var value = x
        val frame: ShiftContinuation
        // A set high bit in label marks an existing frame being resumed, and clearing it restores
        // the state number; otherwise a new frame wraps the caller's continuation.
        if (continuation is ShiftContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = ShiftContinuation(this, continuation as ResumeBase?)
        }
        var result = frame.result
        val state = frame.label
        var shifted: Long
        if (state != 0) {
            if (state != 1) {
                StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            value = frame.savedValue
            ResultChecks.throwOnFailure(result)
            shifted = (result as PackedVector).packed
            shifted = PackedVector.minus(value, shifted)
        } else {
            ResultChecks.throwOnFailure(result)
            shifted = 0L
            if (enabled) {
                val source = timeSource
                // While the source is busy nothing is shifted, so the result is value minus 0.
                if (!source.busy) {
                    frame.savedValue = value
                    frame.label = 1
                    result = source.shift(value, frame)
                    val suspended = SuspendState.COROUTINE_SUSPENDED
                    if (result === suspended) {
                        return suspended
                    }
                    shifted = (result as PackedVector).packed
                }
                shifted = PackedVector.minus(value, shifted)
            }
        }
        // When disabled, shifted stays 0, so the result is PackedVector(0).
        return PackedVector(shifted)
    }
}
