/*
 * Drives the login screen: the view reports user actions through the LoginCallbacks overrides, and
 * every sign-in path (email and password, Google, Facebook) ends in the private login helper. That
 * helper posts a LoginRequest and branches on the server's response type: it can offer account
 * creation, offer a password reset, show an error, or finish. Google and Facebook results both
 * come back through onActivityResult. Facebook results go to callbackManager, which dispatches to
 * the callback registered in init. A successful login or sign-up saves the credential, then
 * fetches history and syncs practices before calling onSuccess.
 */
package com.evradex

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import com.evradex.api.ForgotPasswordRequest
import com.evradex.api.ForgotPasswordResponse
import com.evradex.api.LoginRequest
import com.evradex.api.LoginResponse
import com.evradex.api.LoginResponseType
import com.evradex.api.SignUpRequest
import com.evradex.api.SignUpResponse
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.singleton.SavedPractices
import com.evradex.start.HistoryPage
import com.evradex.widget.ViewController
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import org.json.JSONObject

internal class LoginViewController(private val onSuccess: () -> Unit) : ViewController(), LoginCallbacks {

    /**
     * Collects Facebook login results, which reach the callback registered in init only because
     * onActivityResult forwards every activity result here.
     */
    private val callbackManager = CallbackManager.Factory.create()

    /**
     * Tags the Google sign-in activity so onActivityResult can tell its result apart from
     * Facebook's.
     */
    private val GOOGLE_REQUEST_CODE = 9001

    init {
        // Binds the shared LoginManager to this controller's callbackManager, so a Facebook login
        // started in facebookClicked ends in one of these three methods.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                handleFacebookSignIn(loginResult)
            }

            override fun onCancel() {
                // Cancel and error undo the state set in facebookClicked with the same pair of
                // calls the other failure paths use.
                App.instance.hideSpinner()
                view.showSpinner()
            }

            override fun onError(exception: FacebookException) {
                App.instance.hideSpinner()
                App.instance.showPopup(Strings.error(), exception.message)

                Logger.timeEvent("Failed to login with facebook: " + exception.message)

                view.showSpinner()
            }

        })
    }

    /**
     * The view is built with this controller as its LoginCallbacks, so its button events call the
     * overrides below.
     */
    override val view = LoginView(this)

    override fun googleClicked() {
        Logger.logEvent("login_with_google")
        view.hideSpinner()
        // Built from the app's shared googleApiClient; the result arrives later in
        // onActivityResult under GOOGLE_REQUEST_CODE.
        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(App.instance.googleApiClient)
        App.instance.activity.startActivityForResult(signInIntent, GOOGLE_REQUEST_CODE)
    }

    override fun facebookClicked() {
        Logger.logEvent("login_with_facebook")
        view.hideSpinner()
        // Asks only for public_profile and email, since handleFacebookSignIn stops when the email
        // is missing.
        LoginManager.getInstance().logInWithReadPermissions(App.instance.activity, listOf("public_profile", "email"))
    }

    override fun skipClicked() {
        Logger.logEvent("login_skipped")
        view.hideSpinner()
        // Passes false for the same flag that onLoginSuccessful names allowUserCancel, then enters
        // the app without any credential.
        App.instance.showBlockingAction(false) {
            view.showSpinner()
            App.instance.enterApp()
        }
    }

    override fun submitClicked() {
        Logger.logEvent("login_with_email_password")
        App.instance.hideKeyboard()
        val email = view.email.trim()
        val password = view.password

        when {
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> App.instance.showPopup(message = Strings.invalidEmail())
            password.length < 4 -> App.instance.showPopup(message = Strings.passwordTooShort())
            else -> {
                view.hideSpinner()
                login(email, password = password)
            }
        }
    }

    override fun forgotPasswordClicked() {
        // This email is not trimmed, so surrounding spaces fail the pattern and move focus to the
        // field instead of sending a reset request.
        if (!Patterns.EMAIL_ADDRESS.matcher(view.email).matches()) {
            view.focusEmail()
            return
        }
        view.hideSpinner()
        // A null json means the request failed. Otherwise the server's message is shown as it is,
        // and in both cases the view is restored afterwards.
        Network.instance.postWithCallback(ForgotPasswordRequest(view.email)) { json ->
            if (json != null) {
                val response = ForgotPasswordResponse(json)
                App.instance.showPopup(message = response.message)
            } else
                App.instance.showNetworkErrorPopup()

            view.showSpinner()
        }
    }

    private fun handleFacebookSignIn(result: LoginResult) {
        val bundle = Bundle()
        // The Graph API "fields" parameter limits the me request to the name and email fields.
        bundle.putString("fields", "first_name, last_name, email")

        val request = GraphRequest.newMeRequest(result.accessToken) { obj, response ->
            if (obj == null) {
                val errorMessage = response?.error?.errorMessage
                Logger.timeEvent("Null facebook me response: " + errorMessage)
                // Uses the generic error text when Facebook supplies no error message.
                val message = errorMessage ?: Strings.genericError()

                App.instance.showPopup(message = message) {
                    App.instance.hideSpinner()
                    view.showSpinner()
                }
            } else {
                val email = obj.optString("email")
                // org.json's optString gives an empty string for a missing key, so an account
                // without an email ends the flow here with a prompt.
                if (email.isNullOrEmpty()) {
                    App.instance.showPopup(message = Strings.emailRequired()) {
                        App.instance.hideSpinner()
                        view.showSpinner()
                    }
                    return@newMeRequest
                }

                // The access token is sent as facebookIdToken. The names are used only if the
                // server answers SIGN_UP.
                login(email,
                        facebookIdToken = result.accessToken.token,
                        firstName = obj.optString("first_name"),
                        lastName = obj.optString("last_name"))
            }
        }
        request.parameters = bundle
        request.executeAsync()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded for every request code so the Facebook SDK can pick out its own results. The
        // Google result is parsed only for its own code and when data is present.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_REQUEST_CODE && data != null) {
            handleGoogleSignIn(Auth.GoogleSignInApi.getSignInResultFromIntent(data))
        }
    }

    private fun handleGoogleSignIn(result: GoogleSignInResult?) {
        val account = result?.signInAccount
        if (result != null && result.isSuccess && account != null) {
            val displayName = account.displayName ?: ""
            // Splits at the first space: "Ana Maria Lopez" gives "Ana" and "Maria Lopez", "Ana"
            // gives "Ana" and "", and a missing display name gives "" for both.
            val firstName = displayName.substringBefore(' ')
            val lastName = displayName.substringAfter(' ', missingDelimiterValue = "")

            println(account.id)

            // The Google email is asserted non-null, and the ID token goes to the server in place
            // of a password.
            login(
                    email = account.email!!,
                    googleIdToken = account.idToken,
                    firstName = firstName,
                    lastName = lastName
            )
        } else {
            view.showSpinner()
            App.instance.showPopup(Strings.error(), result?.status?.statusMessage)

            Logger.timeEvent("Failed to login with google: " + result?.status?.statusMessage)
        }
    }


    /**
     * Each caller passes exactly one kind of credential: a password for email login, or a Facebook
     * or Google token. firstName and lastName go only into the sign-up request.
     */
    private fun login(
            email: String,
            facebookIdToken: String? = null,
            googleIdToken: String? = null,
            password: String? = null,
            firstName: String? = null,
            lastName: String? = null
    ) {
        val request = LoginRequest(
                email = email,
                password = password,
                facebookIdToken = facebookIdToken,
                googleIdToken = googleIdToken
        )

        Network.instance.postWithCallback(request) { json ->
            if (json == null) {
                // A null json means the post failed; the popup restores the view once it is
                // dismissed.
                App.instance.showNetworkErrorPopup { view.showSpinner() }
                return@postWithCallback
            }

            val response = LoginResponse(json)
            when (response.type) {
                // The server's message asks whether to create an account. Yes resends the same
                // credentials plus names as a SignUpRequest, and the credential from that response
                // completes the login just like SUCCESS.
                LoginResponseType.SIGN_UP -> {
                    AlertDialog.Builder(App.instance.activity)
                            .setMessage(response.message!!)
                            .setNegativeButton(Strings.no()) { _, _ ->
                                Logger.logEvent("declined_creating_account")
                                view.showSpinner()
                            }
                            .setPositiveButton(Strings.yes()) { _, _ ->
                                val signUpRequest = SignUpRequest(
                                        email = email,
                                        password = password,
                                        facebookIdToken = facebookIdToken,
                                        googleIdToken = googleIdToken,
                                        firstname = firstName,
                                        lastname = lastName
                                )

                                Network.instance.postWithCallback(signUpRequest) {
                                    if (it == null) {
                                        App.instance.showNetworkErrorPopup { view.showSpinner() }
                                    } else {
                                        Logger.logEvent("sign up")
                                        onLoginSuccessful(SignUpResponse(it).cred)
                                    }
                                }
                            }
                            .show()

                }

                // The positive button sends a reset request for the email that was just rejected,
                // so the user doesn't have to retype it.
                LoginResponseType.WRONG_PASSWORD -> {
                    Logger.logEvent("incorrect_password")
                    AlertDialog.Builder(App.instance.activity)
                            .setMessage(response.message!!)
                            .setNegativeButton(Strings.cancel()) { _, _ ->
                                view.showSpinner()
                            }
                            .setPositiveButton(Strings.forgotPassword()) { _, _ ->
                                Logger.logEvent("forgot_password")

                                Network.instance.postWithCallback(ForgotPasswordRequest(email)) {
                                    if (it == null) {
                                        App.instance.showNetworkErrorPopup { view.showSpinner() }
                                    } else {
                                        App.instance.showPopup(message = ForgotPasswordResponse(it).message) {
                                            view.showSpinner()
                                        }
                                    }
                                }
                            }
                            .show()
                }


                LoginResponseType.SUCCESS -> {
                    Logger.logEvent("successfully_logged_in")
                    // On success the credential is asserted present and handed on to be saved.
                    onLoginSuccessful(response.cred!!)
                }

                LoginResponseType.ERROR -> {
                    // The server message is logged as an event property and then shown; dismissing
                    // it restores the view.
                    Logger.logEvent("login_error", mapOf(Pair("message", response.message)))
                    App.instance.showPopup(message = response.message!!) { view.showSpinner() }
                }
            }
        }
    }

    private fun onLoginSuccessful(cred: String) {
        // The credential is stored before the blocking action, so the history fetch, the practice
        // sync and onSuccess all run after it is saved.
        App.instance.saveToken(cred)
        App.instance.showBlockingAction(allowUserCancel = false) {
            HistoryPage.fetchHistory()
            SavedPractices.sync()
            onSuccess()
        }
    }

    /**
     * Back acts only on first launch, where it does exactly what skip does. Otherwise it only
     * hides the keyboard.
     */
    override fun onBackClicked() {
        App.instance.hideKeyboard()
        if (App.instance.settings.isFirstLaunch()) {
            skipClicked()
        }
    }
}
