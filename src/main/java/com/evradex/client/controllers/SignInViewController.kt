/*
 * Runs sign-in and sign-up by email and password, Facebook, Google and Apple, with every route
 * ending in the private login method, which sends a LoginRequest through Network and branches on
 * the parsed response type. A SIGN_UP response leads to signUpRequestBlock, either directly in the
 * sign-up flow or after the user confirms in an alert. Both success paths end in
 * notifyLoginSuccessful, which saves any credential and shows the main menu before onSuccess. The
 * Facebook and Google handshakes start in helper, and public callbacks such as
 * onFacebookSignInResponse, onGoogleSignIn and onAppleSignIn carry their results into login. Entry
 * points call view.hideProgress() before a request, and completion or dismissal paths call
 * view.showProgress().
 */
package com.evradex.client.controllers

import com.evradex.client.Strings
import com.evradex.client.ViewController
import com.evradex.client.api.ForgotPasswordRequest
import com.evradex.client.api.LoginRequest
import com.evradex.client.api.LoginResponseType
import com.evradex.client.api.SignUpRequest
import com.evradex.client.api.parseForgotPasswordResponse
import com.evradex.client.api.parseLoginResponse
import com.evradex.client.api.parseSignUpResponse
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.manifest
import com.evradex.client.singleton.AlertAction
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Network
import com.evradex.client.views.SignInView

/**
 * signUpFlow selects the sign-up terms and privacy URLs and makes a SIGN_UP response create the
 * account without asking. skipOnboarding swaps the success path for a credential save and app
 * restart. onSuccess runs only after the main menu is shown and any onboarding prompt finishes.
 */
internal class SignInViewController(private val signUpFlow: Boolean, private val skipOnboarding: Boolean = false, private val onSuccess: () -> Unit) :
    ViewController() {
    /**
     * Declared before featureFlagsEnabled because that initializer calls helper.getPending();
     * property initializers run top to bottom, so helper must already exist.
     */
    val helper = SignInViewControllerHelper(this)

    override val view = SignInView(this)

    /**
     * Computed once at construction; because of &&, helper.getPending() is not called at all when
     * manifest.signInEnabled is false.
     */
    private val featureFlagsEnabled = manifest.signInEnabled && helper.getPending()

    /**
     * Counts the enabled sign-in options; for example, featureFlagsEnabled true, Facebook off and
     * Google on gives 1 + 0 + 1 = 2.
     */
    fun getEnabledFeatureCount() =
        (if (featureFlagsEnabled) 1 else 0) + (if (manifest.facebookLoginEnabled) 1 else 0) + (if (manifest.googleLoginEnabled) 1 else 0)

    fun isSkipOnboarding() = skipOnboarding

    fun getTermsUrl() = if (!signUpFlow) manifest.termsUrl else manifest.signUpTermsUrl

    fun getPrivacyUrl() = if (!signUpFlow) manifest.privacyUrl else manifest.signUpPrivacyUrl

    private fun login(
        email: String,
        facebookToken: String?,
        appleToken: String?,
        googleToken: String?,
        password: String?,
        firstName: String?,
        lastName: String?,
    ) {
        // Only the token for the chosen provider is non-null, and password is non-null only for
        // email sign-in. A null responseJson is treated as a failed request and answered with the
        // generic error.
        Network.sendRequestWithCallback(LoginRequest(email, password, facebookToken, googleIdToken = googleToken, appleIdToken = appleToken)) { responseJson ->
            if (responseJson == null) {
                App.showError {
                    view.showProgress()
                }
                return@sendRequestWithCallback
            }
            val response = parseLoginResponse(responseJson)
            when (response.type) {
                LoginResponseType.SUCCESS -> {
                    // With skipOnboarding set, the auth token is stored but onSuccess is never
                    // called; the app resets to its start instead.
                    if (!skipOnboarding) {
                        logEvent("successfully_logged_in")
                        notifyLoginSuccessful(response.cred)

                    } else {
                        // The credential is stored only when the response carries one; the restart
                        // happens whether or not it was saved.
                        response.cred?.let { App.saveCredential(it) }
                        App.showAlert(message = Strings.loginSuccessMessage) {
                            App.restart()
                        }
                    }

                }
                LoginResponseType.ERROR -> {
                    logEvent("login_error", mapOf("message" to response.message))
                    App.showAlert(message = response.message!!) {
                        view.showProgress()
                    }
                }
                // Offers either a retry or a password reset. The reset request reuses the email
                // from this login attempt, so the user does not retype it.
                LoginResponseType.WRONG_PASSWORD -> {
                    logEvent("incorrect_password")
                    App.showAlert(
                        message = response.message!!,
                        negativeAction = AlertAction(Strings.tryAgainTitle) {
                            view.showProgress()
                        },
                        positiveAction = AlertAction(Strings.forgotPasswordTitle) {
                            logEvent("forgot_password")
                            Network.sendRequestWithCallback(ForgotPasswordRequest(email = email)) { forgotPasswordResponseJson ->
                                if (forgotPasswordResponseJson != null) {
                                    App.showAlert(message = Strings.resetEmailSentMessage(email)) {
                                        view.showProgress()
                                    }
                                } else {
                                    App.showError {
                                        view.showProgress()
                                    }
                                }
                            }
                        }
                    )
                }
                LoginResponseType.SIGN_UP -> {
                    // Outside the sign-up flow the user must confirm before an account is created.
                    // In the sign-up flow the same request is sent at once, with identical
                    // arguments in both branches.
                    if (!signUpFlow) {
                        App.showAlert(
                            message = response.message!!,
                            negativeAction = AlertAction(Strings.cancelTitle) {
                                logEvent("declined_creating_account")
                                view.showProgress()
                            },
                            positiveAction = AlertAction(Strings.createAccountTitle) {
                                signUpRequestBlock(
                                    email = email,
                                    facebookToken = facebookToken,
                                    appleToken = appleToken,
                                    googleToken = googleToken,
                                    password = password,
                                    firstName = firstName,
                                    lastName = lastName
                                )
                            }
                        )
                    } else {
                        signUpRequestBlock(
                            email = email,
                            facebookToken = facebookToken,
                            appleToken = appleToken,
                            googleToken = googleToken,
                            password = password,
                            firstName = firstName,
                            lastName = lastName
                        )
                    }
                }
            }
        }
    }

    /**
     * Only a null response counts as failure. Any non-null JSON is logged as a sign-up and passed
     * on as success, with the credential taken from parseSignUpResponse.
     */
    private fun signUpRequestBlock(
        email: String,
        facebookToken: String?,
        appleToken: String?,
        googleToken: String?,
        password: String?,
        firstName: String?,
        lastName: String?,
    ) {
        Network.sendRequestWithCallback(SignUpRequest(email, password, facebookToken, googleIdToken = googleToken, appleIdToken = appleToken, firstName = firstName, lastName = lastName)) { json ->
            if (json == null) {
                App.showError {
                    view.showProgress()
                }
                return@sendRequestWithCallback
            }
            logEvent("sign_up")
            notifyLoginSuccessful(parseSignUpResponse(json).cred)
        }
    }

    /**
     * A null token skips saving, but the main menu is still shown and onSuccess still runs.
     */
    private fun notifyLoginSuccessful(token: String?) {
        if (token != null) {
            App.saveCredential(token)
        }
        App.showMainMenuAfterLoggedIn {
            view.showProgress()
            val config = manifest.onboardingConfig
            // Onboarding is prompted only when a config exists and is not complete; a missing
            // config counts the same as completed onboarding.
            if ((config != null) && !config.isComplete) {
                StartViewController.promptOnboarding {
                    onSuccess()
                }
            } else {
                onSuccess()
            }
        }
    }

    fun onForgotPasswordClicked() {
        // The email is trimmed before validation, so trailing spaces from the field do not make a
        // valid address fail the regex.
        val email = view.getEmail().trim()
        if (!isValidEmail(email)) {
            App.showAlert(message = Strings.enterEmailMessage) { view.focusEmail() }
        } else {
            view.hideProgress()
            Network.sendRequestWithCallback(ForgotPasswordRequest(email)) { json ->
                if (json == null) {
                    App.showError()
                } else {
                    val message = parseForgotPasswordResponse(json).message
                    App.showAlert(message = message)
                }
                // Runs after both the error and the success alert, so the view is restored
                // whichever way the request ends.
                view.showProgress()
            }
        }
    }

    fun onFacebookLoginClicked() {
        logEvent("login_with_facebook")
        view.hideProgress()
        helper.signInWithFacebook()
    }

    /**
     * Public entry used by onFacebookSignInResponse; Facebook sign-in never sends a password or
     * the other providers' tokens.
     */
    fun signInWithFacebookToken(email: String, facebookToken: String?, firstName: String?, lastName: String?) =
        login(
            email = email,
            facebookToken = facebookToken,
            appleToken = null,
            googleToken = null,
            password = null,
            firstName = firstName,
            lastName = lastName)

    fun onGoogleLoginClicked() {
        logEvent("login_with_google")
        view.hideProgress()
        helper.startGoogleSignIn()
    }

    fun onGoogleSignIn(email: String, idToken: String?, firstName: String, lastName: String) {
        login(email = email, facebookToken = null, appleToken = null, googleToken = idToken, password = null, firstName = firstName, lastName = lastName)
    }

    fun onAppleSignIn(email: String, identityToken: String?, firstName: String, lastName: String) {
        login(email = email, facebookToken = null, appleToken = identityToken, googleToken = null, password = null, firstName = firstName, lastName = lastName)
    }

    fun isSignUpFlow() = signUpFlow

    fun onFacebookGraphRequestError(errorMessage: String?) {
        logEvent("facebook_graph_request_failure", mapOf("message" to errorMessage))
        App.showAlert(message = errorMessage ?: Strings.fallbackErrorMessage) {
            onSignInDismissed()
        }
    }

    fun onFacebookSignInError(errorMessage: String?) {
        logEvent("sign_in_failure", mapOf("platform" to "facebook", "message" to errorMessage))
        App.showAlert(title = Strings.errorTitle, message = errorMessage) { onSignInDismissed() }
    }

    fun onFacebookSignInResponse(email: String?, idToken: String, firstName: String?, lastName: String?) {
        // login needs a non-null email, so a null or empty one ends the attempt with an alert
        // followed by onSignInDismissed.
        if (!email.isNullOrEmpty()) {
            signInWithFacebookToken(email = email, facebookToken = idToken, firstName = firstName, lastName = lastName)
        } else {
            App.showAlert(message = Strings.facebookTokenMissingMessage) {
                onSignInDismissed()
            }
        }

    }

    fun onGoogleSignInError(errorMessage: String?) {
        logEvent("sign_in_failure", mapOf("platform" to "google", "message" to errorMessage))
        App.showAlert(title = Strings.errorTitle, message = errorMessage) { onSignInDismissed() }
    }

    /**
     * Shared exit for every provider error path and for AppleSignInErrorCallback: it dismisses the
     * sign-in UI and restores the view.
     */
    fun onSignInDismissed() {
        App.dismissSignIn()
        view.showProgress()
    }

    fun onEmailSignInClicked() {
        logEvent("login_with_email_password")
        App.dismissKeyboard()
        val email = view.getEmail().trim()
        val password = view.getPassword()
        // The checks run in order, so an invalid email is reported before a short password, and
        // only one alert is shown.
        when {
            !isValidEmail(email) -> App.showAlert(message = Strings.invalidEmailMessage)
            // The minimum length is 4: "abc" (3) is rejected and "abcd" passes. No other password
            // rule is checked here.
            password.length < 4 -> App.showAlert(message = Strings.passwordTooShortMessage)
            else -> {
                view.hideProgress()
                login(
                    email = email,
                    facebookToken = null,
                    appleToken = null,
                    googleToken = null,
                    password = password,
                    firstName = null,
                    lastName = null
                )
            }
        }
    }

    /**
     * The keyboard is dismissed before the base class handles back navigation.
     */
    override fun onBackPressed() {
        App.dismissKeyboard()
        super.onBackPressed()
    }

    companion object {
        fun isValidEmail(email: String): Boolean = Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matches(email)
    }
}
