/*
 * Deferred no-argument update of a countdown view's proportion, applied only when the named
 * practice is saved for offline use.
 */
package com.evradex.start

import com.evradex.singleton.SavedPractices
import com.evradex.widget.CountdownView

internal class UpdateProportion(
    private val name: String,
    private val countdownView: CountdownView,
    private val completed: Int,
    private val proportion: Double,
    private val otherProportion: Double,
) : () -> Unit {
    override operator fun invoke() {
        updateProportion()
    }

    private fun updateProportion() {
        if (SavedPractices.e(name)?.savedForOffline == true) {
            with(countdownView) {
                // Weights over 20 slots: completed slots use proportion, the rest use the smaller
                // of the two; e.g. 5, 0.8, 0.4 gives (4+6)/20 = 0.5.
                setProportion(
                    (completed * proportion + (20 - completed) * minOf(otherProportion, proportion)) / 20
                )
            }
        }
    }
}
