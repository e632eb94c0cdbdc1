/*
 * Returns the visual start time at the index a mutable IntRef holds at call time.
 */
package com.evradex.singleton

import com.evradex.Duration
import com.evradex.api.Visuals
import kotlin.jvm.internal.Ref

private class VisualTime(private val visuals: Visuals?, private val index: Ref.IntRef) : () -> Duration {
    override fun invoke(): Duration {
        return getVisualTime()
    }

    private fun getVisualTime(): Duration {
        // Zero when visuals is null or the index is out of range.
        return visuals?.startTimes?.getOrNull(index.element) ?: Duration.zero
    }
}
