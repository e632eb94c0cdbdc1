/*
 * Runs the sign-in screen: email/password, Facebook and Google credentials all go through one
 * private login call, and the server's response type decides what happens next. Each entry point
 * shows the view's spinner before starting work, and each outcome hides it, often only once an
 * alert is dismissed. A successful login or sign-up stores any returned credential, then opens the
 * main menu and finally runs the onSuccess callback. Wrong-password and no-account responses open
 * two-button alerts that can start a further password-reset or sign-up request for the same email.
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
import com.evradex.client.formatString
import com.evradex.client.manifest
import com.evradex.client.singleton.AlertAction
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Logger
import com.evradex.client.singleton.Network
import com.evradex.client.views.LoginView

/**
 * onSuccess runs only after the main menu has been shown for a completed login or sign-up;
 * skipping does not invoke it.
 */
class LoginViewController(private val onSuccess: () -> Unit) : ViewController() {
    val helper: LoginViewControllerHelper = LoginViewControllerHelper(this)
    override val view: LoginView = LoginView(this)

    /**
     * Each caller fills in only one kind of credential, so the others stay null. The parameter
     * order differs from the LoginRequest constructor order, so arguments are passed by position
     * with care.
     */
    private fun login(
        email: String,
        facebookIdToken: String? = null,
        googleIdToken: String? = null,
        password: String? = null,
        firstName: String? = null,
        lastName: String? = null
    ) {
        Network.login(LoginRequest(
            email,
            password,
            facebookIdToken,
            googleIdToken
        )) { jsonString ->
            if (jsonString == null) {
                // A null body is treated as a network failure, and the spinner stays visible until
                // the error alert is dismissed.
                App.showNetworkErrorAlert {
                    view.hideSpinner()
                }
                return@login
            }

            val response = parseLoginResponse(jsonString)
            when (response.type) {
                LoginResponseType.SUCCESS -> {
                    Logger.custom("successfully_logged_in")
                    view.hideSpinner()
                    onLoginSuccessful(response.cred)
                }
                LoginResponseType.ERROR -> {
                    Logger.custom("login_error", mapOf("message" to response.message))
                    App.alert(message = response.message!!) {
                        view.hideSpinner()
                    }
                }
                LoginResponseType.WRONG_PASSWORD -> {
                    Logger.custom("incorrect_password")
                    // The reset action reuses the email from this login attempt rather than
                    // re-reading the field, so the reset goes to the address that was just
                    // rejected.
                    App.alertWithActions(
                        message = response.message!!,
                        firstAction = AlertAction(Strings.ok()) { view.hideSpinner() },
                        secondAction = AlertAction(Strings.forgotPassword()) {
                            Logger.custom("forgot_password")
                            Network.forgotPassword(ForgotPasswordRequest(email)) { jsonString ->
                                if (jsonString == null) {
                                    App.showNetworkErrorAlert { view.hideSpinner() }
                                    return@forgotPassword
                                }

                                App.alert(message = formatString(Strings.forgotPasswordSent(), email)) {
                                    view.hideSpinner()
                                }
                            }
                        }
                    )
                }
                // The server reports that no account exists. Accepting sends the same credentials,
                // including any provider names, as a sign-up request.
                LoginResponseType.SIGN_UP -> {
                    App.alertWithActions(
                        message = response.message!!,
                        firstAction = AlertAction(Strings.noThanks()) {
                            Logger.custom("declined_creating_account")
                            view.hideSpinner()
                        },
                        secondAction = AlertAction(Strings.signUp()) {
                            Network.signUp(SignUpRequest(
                                email,
                                password,
                                facebookIdToken,
                                googleIdToken,
                                firstName,
                                lastName
                            )) { jsonString2 ->
                                if (jsonString2 == null) {
                                    App.showNetworkErrorAlert { view.hideSpinner() }
                                    return@signUp
                                }

                                Logger.custom("sign up")
                                view.hideSpinner()
                                // A sign-up response without a credential still reaches the main
                                // menu, because onLoginSuccessful ignores a null cred.
                                onLoginSuccessful(parseSignUpResponse(jsonString2).cred)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * A null cred skips storing the credential but does not block navigation.
     */
    private fun onLoginSuccessful(cred: String?) {
        cred?.let {
            App.cred(it)
        }
        App.showMainMenuAfterLoggedIn(showSpinner = false) {
            onSuccess()
        }
    }

    fun onFacebookGraphRequestError(errorMessage: String?) {
        Logger.error("Null facebook me response: $errorMessage")
        App.alert(message = errorMessage ?: Strings.somethingWentWrong()) {
            onLoginFailed()
        }
    }

    /**
     * The token goes into the facebookIdToken slot of login; password stays null.
     */
    fun facebookLogin(email: String, idToken: String?, firstName: String?, lastName: String?) =
        login(email, idToken, null, null, firstName, lastName)

    override fun onBackClicked() {
        App.analytics()
        // When the manifest's autoRetry flag is on, back behaves exactly like skip.
        if (manifest.autoRetry()) {
            skipClicked()
            return
        }
        // Leaving the screen entirely when the email form is not open
        if (!view.isEmailVisible) {
            App.exit()
        }
        view.hideEmailView2()
    }

    fun onFacebookSignInError(errorMessage: String?) {
        Logger.error("Failed to login with facebook: $errorMessage")
        App.alert(Strings.unableToAuthenticate(), errorMessage) { onLoginFailed() }
    }

    /**
     * The token goes into the googleIdToken slot; facebookIdToken and password are passed as null.
     */
    fun googleLogin(email: String, idToken: String?, firstName: String, lastName: String) =
        login(email, null, idToken, null, firstName, lastName)

    fun onGoogleSignInError(errorMessage: String?) {
        Logger.error("Failed to login with google: $errorMessage")
        App.alert(Strings.unableToAuthenticate(), errorMessage) { onLoginFailed() }
    }

    fun onFacebookSignInResponse(
        email: String?,
        idToken: String,
        firstName: String?,
        lastName: String?
    ) {
        // An empty email counts as a failed sign-in, so login never receives an empty address.
        if (email == null || email.isEmpty()) {
            App.alert(message = Strings.signInFailed()) {
                onLoginFailed()
            }
        } else {
            facebookLogin(email, idToken, firstName, lastName)
        }
    }


    fun facebookClicked() {
        Logger.custom("login_with_facebook")
        view.showSpinner()
        helper.logInWithFacebook()
    }

    fun forgotPasswordClicked() {
        // The trimmed email is both validated and sent, so surrounding spaces in the field do not
        // cause a rejection.
        if (isValidEmail(view.email.trim())) {
            view.showSpinner()
            Network.forgotPassword(ForgotPasswordRequest(view.email.trim())) { jsonString ->
                if (jsonString != null) {
                    val response = parseForgotPasswordResponse(jsonString)
                    App.alert(message = response.message)
                } else {
                    App.showNetworkErrorAlert()
                }
                // Here the spinner hides as soon as the alert is requested, not when it is
                // dismissed as in the login paths.
                view.hideSpinner()
            }
        } else {
            // Invalid input returns focus to the email field once the alert closes.
            App.alert(message = Strings.emailRequired()) {
                view.focusEmail()
            }
        }
    }

    fun googleClicked() {
        Logger.custom("login_with_google")
        view.showSpinner()
        helper.logInWithGoogle()
    }

    /**
     * Logging out here discards any partial session left by a failed provider sign-in before the
     * spinner clears.
     */
    fun onLoginFailed() {
        App.logout()
        view.hideSpinner()
    }

    fun skipClicked() {
        Logger.custom("login_skipped")
        view.showSpinner()
        // Skipping opens the main menu without storing any credential.
        App.showMainMenuAfterLoggedIn(showSpinner = false) {
            view.hideSpinner()
            App.onUserLoggedIn()
        }
    }

    fun submitClicked() {
        Logger.custom("login_with_email_password")
        App.analytics()
        val email = view.email.trim()
        val password = view.password
        if (!isValidEmail(email)) {
            App.alert(message = Strings.incorrectEmailFormat())
        } else if (password.length < 4) {
            App.alert(message = Strings.passwordTooShort())
        } else {
            view.showSpinner()
            login(email, null, null, password, null, null)
        }
    }

    companion object {
        fun isValidEmail(email: String): Boolean {
            val emailRegex = Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
            return emailRegex.matches(email)
        }
    }
}
