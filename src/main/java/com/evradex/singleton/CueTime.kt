/*
 * Returns the cue time at whatever index a mutable IntRef holds when invoked.
 */
package com.evradex.singleton

import com.evradex.Duration
import com.evradex.api.Sequence
import kotlin.jvm.internal.Ref

private class CueTime(private val sequence: Sequence, private val index: Ref.IntRef) : () -> Duration {
    override fun invoke(): Duration {
        return getCueTime()
    }

    private fun getCueTime(): Duration {
        // Out-of-range indexes give zero.
        return sequence.cueTimes.getOrNull(index.element) ?: Duration.zero()
    }
}
