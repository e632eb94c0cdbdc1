/*
 * Shows a modal alert with one required positive action and an optional negative one, and logs an
 * alert.shown event as soon as it is constructed. Each click handler passes the chosen action's
 * callback to App.dismissAlert inside a lambda, and onBackPressed sends the back key to one of
 * these two handlers.
 */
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
        logEvent("alert.shown", mapOf(
                "title" to title,
                "message" to message,
                "positive" to positiveButton.title,
                "negative" to (negativeButton?.title ?: "null")
        ))
    }

    fun onPositiveButtonClicked() = App.dismissAlert {
        positiveButton.callback()
    }

    fun onNegativeButtonClicked() = App.dismissAlert {
        // Only reached with a negative button present; onBackPressed checks before calling this.
        negativeButton!!.callback()
    }

    // Falls back to the positive button when there is no negative one.
    override fun onBackPressed() {
        if (negativeButton != null) {
            onNegativeButtonClicked()
        } else {
            onPositiveButtonClicked()
        }
    }
}
