/*
 * Presents one Subscription through a SubscriptionView and turns auto-renew choices into server
 * requests. The view reads the derived price and status texts. autoRenewClicked shows a
 * confirmation alert whose Confirm action calls postAutoRenewRequest. That method shows a spinner,
 * sends SetAutoRenewRequest and, on a non-null response, hides the spinner and closes the
 * controller.
 */
package com.evradex.client.controllers.menu

import com.evradex.client.Strings
import com.evradex.client.ViewController
import com.evradex.client.api.SetAutoRenewRequest
import com.evradex.client.api.Subscription
import com.evradex.client.singleton.AlertAction
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Network
import com.evradex.client.views.menu.SubscriptionView

class SubscriptionViewController(private val subscription: Subscription) : ViewController() {
    override val view: SubscriptionView = SubscriptionView(this)

    val subscriptionValue: Subscription get() = subscription

    /**
     * Null when auto-renew can't be set or there is no end date; otherwise the end date is phrased
     * as a renewal if it will be charged again, else as an expiry.
     */
    val priceText: String?
        get() = when {
            !subscription.canSetAutoRenew || subscription.endDate == null -> null
            subscription.willBeChargedAgain -> Strings.renewsOn(subscription.endDate)
            else -> Strings.expiresOn(subscription.endDate)
        }

    /**
     * Uses the same canSetAutoRenew gate as priceText, so both are null whenever it is false.
     */
    val statusText: String?
        get() = if (!subscription.canSetAutoRenew) null else if (!subscription.willBeChargedAgain) Strings.autoRenewOffStatus() else Strings.autoRenewOnStatus()

    fun openManageSubscription() {
        // A null googleCancelSubscriptionUrl throws NullPointerException here.
        App.openUrls(listOf(subscription.googleCancelSubscriptionUrl!!))
    }

    // Asks for confirmation before sending the new auto-renew setting.
    fun autoRenewClicked(autoRenew: Boolean) {
        val sub = subscription
        // One confirm action serves both alerts and runs only when Confirm is chosen; membershipId
        // must be non-null by then.
        val confirm = { postAutoRenewRequest(sub.membershipId!!, autoRenew) }

        if (!autoRenew) {
            App.showAlert(sub.disableAutoRenewMessageTitle, sub.disableAutoRenewMessage!!, AlertAction(Strings.cancel()), AlertAction(Strings.confirm(), callback = confirm))
        } else {
            App.showAlert(message = sub.enableAutoRenewMessage!!, negativeAction = AlertAction(Strings.cancel()), positiveAction = AlertAction(Strings.confirm(), callback = confirm))
        }
    }

    private fun postAutoRenewRequest(id: String, autoRenew: Boolean) {
        // Undone by hideSpinner whether the request succeeds or fails.
        view.showSpinner()
        Network.sendRequestWithCallback(SetAutoRenewRequest(id, autoRenew)) {
            // A non-null result means success, so the screen closes on the main thread; a null
            // result goes to App.showError, whose callback only hides the spinner.
            if (it != null) App.runOnMainThread {
                view.hideSpinner()
                close()
            } else App.showError {
                view.hideSpinner()
            }
        }
    }
}
