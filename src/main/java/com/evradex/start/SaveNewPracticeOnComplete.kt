package com.evradex.start

import com.evradex.layout.hide
import com.evradex.singleton.App

/**
 * Called once saving a new practice has finished.
 * If successful, hides the spinner; otherwise shows an alert that hides it when closed.
 */
internal object SaveNewPracticeOnComplete : (Boolean) -> Unit {
    override operator fun invoke(success: Boolean) {
        onSaveComplete(success = success)
    }

    private fun onSaveComplete(
        success: Boolean,
    ) {
        // Both branches end with the spinner hidden, but on failure only after the alert is
        // closed.
        if (success) {
            // Remove progress spinner.
            hide(StartViewController.instance.spinner)
        } else {
            App.alert(onClose = SaveNewPracticeGoToStart)
        }
    }
}
