/*
 * Runs the menu page of the start screen as a singleton Page that owns one MenuPageView and turns
 * menu taps into navigation, alerts and server requests. Actions that reach the server usually
 * call showLoading first. The indicator itself is owned by StartViewController, and it is cleared
 * either by hideLoading when the response arrives or by a later refresh of the start page.
 * Unlinking Google or Facebook needs a saved password, so without one the user is sent through
 * UpdatePasswordViewController, whose handler posts the unlink. Clearing history and deleting the
 * account only send requests after the user confirms in alerts.
 */
package com.evradex.client.controllers.start

import com.evradex.Duration
import com.evradex.client.OfflinePractices
import com.evradex.client.Strings
import com.evradex.client.api.ChangePromotionalEmailStatusRequest
import com.evradex.client.api.DeleteUserRequest
import com.evradex.client.api.Link
import com.evradex.client.api.LinkType
import com.evradex.client.api.RecordLinkClickedRequest
import com.evradex.client.api.parseStatus
import com.evradex.client.api.SubmitCodeRequest
import com.evradex.client.api.Subscription
import com.evradex.client.api.UnlinkAppleRequest
import com.evradex.client.api.UnlinkFacebookRequest
import com.evradex.client.api.UnlinkGoogleRequest
import com.evradex.client.api.UpdateEmailRequest
import com.evradex.client.controllers.MessageViewController
import com.evradex.client.controllers.SignInViewController
import com.evradex.client.controllers.TextInputViewController
import com.evradex.client.controllers.menu.LanguageViewController
import com.evradex.client.controllers.menu.SubscriptionViewController
import com.evradex.client.controllers.menu.UpdatePasswordViewController
import com.evradex.client.manifest
import com.evradex.client.singleton.AlertAction
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Network
import com.evradex.client.singleton.Platform
import com.evradex.client.singleton.Trackers
import com.evradex.client.singleton.UserPrefs
import com.evradex.client.start.ClearHistoryCancel
import com.evradex.client.start.ClearHistoryRequest
import com.evradex.client.start.DeleteAccountCancel
import com.evradex.client.start.RestorePurchaseAction
import com.evradex.client.views.start.MenuPageView

object MenuPage : Page {
    val instance get() = this

    override val view: MenuPageView
        get() = menuPageView

    /**
     * This must stay declared above the init block. Property initializers and init blocks run in
     * source order, and init's refresh() reads view, which would still be uninitialized if this
     * moved below it.
     */
    private val menuPageView: MenuPageView = MenuPageView()

    /**
     * The start page is refreshed before the Apple unlink is posted, and the unlink's response
     * goes to AppleUnlinkHandler.
     */
    private object AppleClicked : () -> Unit {
        override fun invoke() {
            refreshStartPage()
            postUnlinkAppleRequest()
        }
    }

    /**
     * Receives whether health access was granted. A denial shows the permission alert. A grant
     * shows the linked message only when Trackers reports Fit support, and the unsupported message
     * otherwise. Both the menu and the start page are redrawn in every case.
     */
    private object AppleHealthClicked : (Boolean) -> Unit {
        override fun invoke(authorized: Boolean) {
            if (!authorized) {
                App.instance.showAlert(message = Strings.instance.healthPermissionDenied())
            } else {
                if (Trackers.isFitSupported()) {
                    App.instance.showAlert(message = Strings.instance.healthLinked())
                } else {
                    App.instance.showAlert(message = Strings.instance.healthUnsupported())
                }
            }
            refresh()
            refreshStartPage()
        }
    }

    init {
        refresh()
    }

    fun googleClicked() {
        // A password must exist before Google can be unlinked. Once the password is saved,
        // GoogleClickedHandler refreshes the start page and posts the unlink request.
        if (!manifest.hasPassword) {
            App.instance.pushViewController(UpdatePasswordViewController(Strings.instance.passwordRequiredForGoogle(), GoogleClickedHandler))
        } else {
            postUnlinkGoogleRequest()
        }
    }

    fun googleFitClicked() {
        // Loading is shown before the sign-in request, and nothing in this method hides it again.
        showLoading()
        Trackers.requestFitSignIn(GoogleFitClickedHandler)
    }

    fun refreshStartPage() = StartViewController.refresh()

    fun onLanguageClicked() {
        // When offline, the language screen is not opened and an alert is shown instead.
        if (!Network.isOffline()) {
            App.instance.pushViewController(LanguageViewController())
        } else {
            App.instance.showAlert(message = Strings.instance.offlineLanguage())
        }
    }

    fun onLinkClicked(link: Link) {
        // The click is logged locally and recorded on the server with LinkType.MENU before the
        // URLs open. No callback is passed, so the record request never delays or blocks opening
        // the link.
        logEvent("link", mapOf("link" to link.id))
        Network.sendRequest(RecordLinkClickedRequest(link.id, LinkType.MENU))
        App.instance.openUrls(link.urls)
    }

    fun logoutClicked() {
        val app = App.instance
        // On web, logout only clears local data. No event is logged, UserPrefs and offline
        // practices are kept, and the app does not restart.
        if (app.platform == Platform.WEB) {
            app.clearLocalData()
            return
        }
        logEvent("logged_out")
        // On other platforms logout needs the network. Offline, nothing is cleared and only an
        // error is shown.
        if (!Network.isOffline()) {
            app.clearLocalData()
            UserPrefs.clear()
            OfflinePractices.clearAll()
            showLoading()
            // LogoutClickedHandler refreshes the start screen, which hides the loading indicator.
            app.restart(LogoutClickedHandler)
        } else {
            app.showError(Strings.instance.logoutOffline())
        }
    }

    fun showHelp() = App.instance.goToPurchase()

    fun onChangePasswordClicked() {
        App.instance.pushViewController(UpdatePasswordViewController())
    }

    fun promotionalEmailsClicked(subscribe: Boolean) {
        showLoading()
        // Loading is hidden before PromotionalEmailsHandler runs. A new handler is built for each
        // call so it knows which choice, subscribe or unsubscribe, was sent.
        Network.sendRequestWithCallback(ChangePromotionalEmailStatusRequest(subscribe)) { response ->
            hideLoading()
            PromotionalEmailsHandler(subscribe)(response)
        }
    }

    fun onRateAppClicked() {
        App.instance.rateApp()
    }

    fun onShareClicked() {
        // Both uses of shareUrl assert non-null. A missing URL throws at the logging step, before
        // anything is shared.
        logClick("share", mapOf("url" to manifest.shareUrl!!))
        App.instance.share(manifest.shareUrl!!)
    }

    fun showLoading() = StartViewController.showLoading()

    fun hideLoading() = StartViewController.hideLoading()

    fun openSubscription(subscription: Subscription) {
        App.instance.pushViewController(SubscriptionViewController(subscription))
    }

    fun onMessageClicked() {
        // menuContactMessage must be non-null when this is called, or !! throws.
        App.instance.pushViewController(MessageViewController(manifest.menuContactMessage!!))
    }

    override fun refresh() {
        // Only the menu view is redrawn here; the start page is refreshed separately through
        // refreshStartPage.
        view.refresh()
    }

    override val isLoading: Boolean
        get() = true

    override val title: String
        get() = manifest.menuPageTitle

    fun clearAllHistoryClicked() {
        // On success ClearHistoryResponse fetches the history again; on failure it shows an error
        // whose action redraws the menu.
        App.instance.showAlert(
            Strings.instance.clearHistoryTitle(),
            Strings.instance.clearHistoryMessage(),
            AlertAction(Strings.instance.cancel(), ClearHistoryCancel),
            AlertAction(Strings.instance.delete(), ClearHistoryRequest)
        )
    }

    fun deleteAccountClicked() {
        App.instance.showAlert(
            Strings.instance.deleteAccountTitle(),
            Strings.instance.deleteAccountMessage(),
            AlertAction(Strings.instance.cancel(), DeleteAccountCancel),
            AlertAction(Strings.instance.delete()) {
                // hasSubscription is true for any active subscription, while hasActiveSubscription
                // only counts active ones that will be charged again. For example, a single active
                // subscription with willBeChargedAgain false gives true and false, which selects
                // the cancelled-subscription message.
                val hasSubscription = manifest.subscriptions.any { it.active }
                val hasActiveSubscription = manifest.subscriptions.any { it.active && it.willBeChargedAgain }
                val message = when {
                    !hasSubscription -> Strings.instance.deleteNoSubscription()
                    !hasActiveSubscription -> Strings.instance.deleteCancelledSubscription()
                    else -> Strings.instance.deleteActiveSubscription()
                }
                // The second confirmation is scheduled 0.1 seconds later, not shown from inside
                // the first alert's action.
                App.instance.runAfter(Duration(0.1)) {
                    App.instance.showAlert(
                        Strings.instance.deleteAccountTitle(),
                        message,
                        AlertAction(Strings.instance.cancel(), DeleteAccountCancel),
                        AlertAction(Strings.instance.delete()) {
                            showLoading()
                            Network.sendRequestWithCallback(DeleteUserRequest()) { response ->
                                if (response == null) {
                                    // A null response is treated as failure: an error is shown,
                                    // the account is kept, and the start page is redrawn once the
                                    // error is dismissed.
                                    App.instance.showError(callback = { refreshStartPage() })
                                } else {
                                    refreshStartPage()
                                    // After a successful delete, logoutClicked clears local state
                                    // the same way a manual logout does, including its web and
                                    // offline branches.
                                    logoutClicked()
                                }
                            }
                        }
                    )
                }
            }
        )
    }

    private fun postUnlinkAppleRequest() = Network.sendRequestWithCallback(UnlinkAppleRequest(), AppleUnlinkHandler)
    /**
     * These are internal so that other code in the module, such as the password handlers, can post
     * the unlinks.
     */
    internal fun postUnlinkFacebookRequest() = Network.sendRequestWithCallback(UnlinkFacebookRequest(), FacebookUnlinkHandler)
    internal fun postUnlinkGoogleRequest() = Network.sendRequestWithCallback(UnlinkGoogleRequest(), GoogleUnlinkHandler)

    fun emailClicked() {
        // The field is prefilled with the current email, and the submitted text goes to
        // emailUpdated.
        App.instance.pushViewController(
            TextInputViewController(
                title = Strings.instance.emailTitle(),
                inputLabel = Strings.instance.emailLabel(),
                defaultValue = manifest.email,
                submitCallback = ::emailUpdated
            )
        )
    }

    private fun emailUpdated(input: String) {
        val email = input.trim()
        when {
            email == manifest.email -> Unit // no change
            // Only a changed, valid email is sent. Any other changed input gets the invalid-email
            // alert and no request.
            SignInViewController.isValidEmail(email) -> {
                showLoading()
                Network.sendRequestWithCallback(UpdateEmailRequest(email)) { responseJson ->
                    if (responseJson == null) {
                        // A null response shows an error whose callback redraws the start page.
                        App.instance.showError(callback = { refreshStartPage() })
                    } else {
                        val response = parseStatus(responseJson)
                        if (response.success) {
                            // On success, the refresh is posted to the main thread and no alert is
                            // shown.
                            App.instance.runOnMainThread { refreshStartPage() }
                        } else {
                            // A failed status with no message shows nothing but still refreshes
                            // the start page.
                            val message = response.message
                            if (message != null) {
                                App.instance.showAlert(message = message) { refreshStartPage() }
                            } else {
                                App.instance.runOnMainThread { refreshStartPage() }
                            }
                        }
                    }
                }
            }
            else -> App.instance.showAlert(message = Strings.instance.invalidEmail())
        }
    }

    fun enterCodeClicked() {
        logClick("enter_code")
        App.instance.pushViewController(
            TextInputViewController(
                title = Strings.instance.enterCodeTitle(),
                inputLabel = Strings.instance.enterCodeLabel(),
                submitCallback = ::enteredCode
            )
        )
    }

    private fun enteredCode(code: String) {
        // Only empty input is ignored. The code is not trimmed, so a single space is sent to the
        // server as it was typed.
        if (code.isNotEmpty()) {
            showLoading()
            Network.sendRequestWithCallback(SubmitCodeRequest(code)) { response ->
                hideLoading()
                // Loading is hidden first, then a handler built with the submitted code processes
                // the response.
                EnteredCodeHandler(code)(response)
            }
        }
    }

    /**
     * The store is asked for this account's purchases; each one found is recorded, then the start
     * screen is refreshed.
     */
    fun restorePurchaseClicked() {
        showLoading()
        RestorePurchaseAction()
    }

    fun signInClicked() = StartViewController.promptSignIn()

    fun facebookClicked() {
        // Same rule as Google: a password must be set before Facebook is unlinked, then
        // FacebookClickedHandler posts the unlink request.
        if (!manifest.hasPassword) {
            App.instance.pushViewController(UpdatePasswordViewController(Strings.instance.passwordRequiredForFacebook(), FacebookClickedHandler))
        } else {
            postUnlinkFacebookRequest()
        }
    }
}
