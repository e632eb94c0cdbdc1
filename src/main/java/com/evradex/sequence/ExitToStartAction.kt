/*
 * Wraps the start-page reset as a no-argument function, so invoking it clears NewPracticePage's
 * intro selection.
 */
package com.evradex.sequence

import com.evradex.start.NewPracticePage

internal object ExitToStartAction : () -> Unit {
    fun exitToStart() {
        NewPracticePage.resetIntroSelectedIndex()
    }

    override fun invoke() {
        exitToStart()
    }
}
