/*
 * A stateless function object usable as a no-argument callback; the spinner is looked up through
 * StartViewController.instance on each call, not captured.
 */
package com.evradex.start

import com.evradex.layout.hide

internal object SaveNewPracticeGoToStart : () -> Unit {
    /**
     * Hides the start screen's spinner.
     */
    override operator fun invoke() {
        goToStart()
    }

    private fun goToStart() {
        StartViewController.instance.spinner.let {
            hide(it)
        }
    }
}
