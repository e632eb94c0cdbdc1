package com.evradex.client.controllers

import com.evradex.client.Orientation
import com.evradex.client.View
import com.evradex.client.ViewController
import com.evradex.client.singleton.AlertAction
import com.evradex.client.singleton.App
import com.evradex.client.views.AlertView

class AlertViewController(
        val title: String?,
        val message: String,
        val negativeButton: AlertAction?,
        val positiveButton: AlertAction
) : ViewController(Orientation.EITHER) {
    override val view: View = AlertView(this)

    init {
        // The negative label is logged as the string "null" when there is no negative button.
        logEvent("alert.shown", mapOf(
                "title" to title,
                "message" to message,
                "positive" to positiveButton.text,
                "negative" to (negativeButton?.text ?: "null")
        ))
    }

    /**
     * The button action is handed to App.dismissAlert as a block rather than run here.
     */
    fun onPositiveButtonClicked() = App.dismissAlert {
        positiveButton.action()
    }

    fun onNegativeButtonClicked() = App.dismissAlert {
        // Only reached with a negative button present; onAction checks before calling this.
        negativeButton!!.action()
    }

    // Falls back to the positive button when there is no negative one.
    override fun onAction() {
        if (negativeButton != null) {
            onNegativeButtonClicked()
        } else {
            onPositiveButtonClicked()
        }
    }
}
