/*
 * Runs the login screen. Email and password, Facebook and Google sign-in each become one
 * LoginRequest, and the controller acts on the server's reply. Facebook results come through the
 * registered callback manager, and Google results come through onActivityResult with a fixed
 * request code. Both social flows finish only when onActivityResult reaches this controller. The
 * login method may branch into sign-up or a password-reset request before onLoginSuccessful saves
 * the credential and runs onSuccess. Each attempt shows the view's spinner, and each failure path
 * hides it again.
 */
package com.evradex.client

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import com.evradex.client.api.ForgotPasswordRequest
import com.evradex.client.api.LoginRequest
import com.evradex.client.api.LoginResponseType
import com.evradex.client.api.SignUpRequest
import com.evradex.client.api.parseForgotPasswordResponse
import com.evradex.client.api.parseLoginResponse
import com.evradex.client.api.parseSignUpResponse
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Logger
import com.evradex.client.singleton.Network
import com.evradex.client.singleton.SavedPractices
import com.evradex.client.start.HistoryPage
import com.evradex.client.widget.ViewController
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task

class LoginViewController(private val onSuccess: () -> Unit) : ViewController(),
  LoginCallbacks {
  companion object {
    /**
     * The whole trimmed string must match Android's EMAIL_ADDRESS pattern. forgotPasswordClicked
     * repeats the same check inline.
     */
    fun isValidEmail(email: String) =
      Patterns.EMAIL_ADDRESS.matcher(email).matches()
  }

  override val view = LoginView(this)

  /**
   * onActivityResult passes every result to this manager, which in turn invokes the
   * FacebookCallback registered in init.
   */
  private val fbCallbackManager = CallbackManager.Factory.create()

  /**
   * Registered at construction, so the callback is in place before facebookClicked can start a
   * Facebook login.
   */
  init {
    LoginManager.getInstance()
      .registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
        // A cancel shows no alert; it only clears both progress indicators.
        override fun onCancel() {
          App.hideProgress()
          view.hideSpinner()
        }

        override fun onError(error: FacebookException) {
          App.hideProgress()
          App.showAlert(title = Strings.loginFailedTitle(), message = error.message)
          Logger.log("Failed to login with facebook: ${error.message}")
          view.hideSpinner()
        }

        override fun onSuccess(result: LoginResult) {
          handleFacebookSignIn(result)
        }
      })
  }

  private fun handleFacebookSignIn(loginResult: LoginResult) {
    // The Graph "me" callback has three outcomes. Null json shows the SDK error or a fallback
    // message. An empty email shows a missing-email alert. Otherwise login runs with the Facebook
    // access token. In both alert cases the indicators are cleared only after the alert is
    // dismissed.
    val request = GraphRequest.newMeRequest(loginResult.accessToken) { json, response ->
      if (json == null) {
        Logger.log("Null facebook me response: ${response?.error?.errorMessage}")
        val errorMessage = response?.error?.errorMessage ?: Strings.facebookErrorMessage()
        App.showAlert(message = errorMessage) {
          App.hideProgress()
          view.hideSpinner()
        }
      } else {
        val email = json.optString("email")
        if (email.isNullOrEmpty()) {
          App.showAlert(message = Strings.facebookMissingEmailMessage()) {
            App.hideProgress()
            view.hideSpinner()
          }
        } else {
          login(
            email = email,
            facebookIdToken = loginResult.accessToken.token,
            firstName = json.optString("first_name"),
            lastName = json.optString("last_name")
          )
        }
      }
    }
    val parameters = Bundle()
    // These are the three fields read in the callback above. The email can still come back empty,
    // which the callback handles.
    parameters.putString("fields", "first_name, last_name, email")
    request.parameters = parameters
    request.executeAsync()
  }

  private val GOOGLE_REQUEST_CODE = 9001

  private fun handleGoogleSignIn(task: Task<GoogleSignInAccount?>) {
    // result is read only on success, because reading the result of a failed Task throws instead
    // of returning.
    val account = if (task.isSuccessful) task.result else null
    if (account == null) {
      view.hideSpinner()
      App.showAlert(Strings.loginFailedTitle(), task.exception?.localizedMessage)
      Logger.log("Failed to login with google: ${task.exception?.localizedMessage}")
      return
    }
    val fullName = account.displayName ?: ""
    // Splits at the first space. "Ana Maria Lopez" gives "Ana" and "Maria Lopez". "Cher" gives
    // "Cher" and "", because substringAfter falls back to "" when there is no space.
    val firstName = fullName.substringBefore(' ')
    val lastName = fullName.substringAfter(' ', "")

    login(
      email = account.email!!,
      googleIdToken = account.idToken,
      firstName = firstName,
      lastName = lastName
    )
  }

  /**
   * Each caller fills in one kind of credential. firstName and lastName are used only if the
   * server answers SIGN_UP.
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
      fbIdToken = facebookIdToken,
      googleIdToken = googleIdToken
    )
    Network.request(request) {
      // A null body is treated as a network failure; the spinner is hidden once the network alert
      // is dismissed.
      it ?: return@request App.showNetworkErrorAlert { view.hideSpinner() }
      val response = parseLoginResponse(it)
      when (response.type) {
        LoginResponseType.SUCCESS -> {
          Logger.logEvent("successfully_logged_in")
          onLoginSuccessful(response.token!!)
        }
        LoginResponseType.ERROR -> {
          Logger.logEvent("login_error", mapOf("message" to response.message))
          App.showAlert(message = response.message!!) { view.hideSpinner() }
        }
        // The server offered account creation. Accepting sends a SignUpRequest with the same
        // credential and names, and the token it returns is saved like a login token. Declining
        // only hides the spinner.
        LoginResponseType.SIGN_UP -> {
          App.showAlert(
            message = response.message!!,
            option1 = Strings.declineSignUpOption() to {
              Logger.logEvent("declined_creating_account")
              view.hideSpinner()
            },
            option2 = Strings.signUpOption() to {
              val signUpRequest = SignUpRequest(
                email = email,
                password = password,
                fbIdToken = facebookIdToken,
                googleIdToken = googleIdToken,
                firstName = firstName,
                lastName = lastName
              )
              Network.request(signUpRequest) {
                it ?: return@request App.showNetworkErrorAlert { view.hideSpinner() }
                Logger.logEvent("sign up")
                onLoginSuccessful(parseSignUpResponse(it).token)
              }
            }
          )
        }
        // Besides retrying, the user can have a reset sent to the email just tried. The spinner
        // stays up until the confirmation alert is dismissed.
        LoginResponseType.WRONG_PASSWORD -> {
          Logger.logEvent("incorrect_password")
          App.showAlert(
            message = response.message!!,
            option1 = Strings.tryAgainOption() to { view.hideSpinner() },
            option2 = Strings.forgotPasswordOption() to {
              Logger.logEvent("forgot_password")
              Network.request(ForgotPasswordRequest(email)) {
                it ?: return@request App.showNetworkErrorAlert { view.hideSpinner() }
                App.showAlert(message = formatString(Strings.passwordResetSentMessage(), email)) {
                  view.hideSpinner()
                }
              }
            }
          )
        }
      }
    }
  }

  /**
   * The credential is saved before the progress block runs the history fetch, the practices
   * refresh and onSuccess, in that order.
   */
  private fun onLoginSuccessful(cred: String) {
    App.saveCredential(cred)
    App.withProgress(false) {
      HistoryPage.fetchHistory()
      SavedPractices.refresh()
      onSuccess()
    }
  }

  override fun googleClicked() {
    Logger.logEvent("login_with_google")
    view.showSpinner()
    App.activity.startActivityForResult(
      App.googleSignInClient.signInIntent,
      GOOGLE_REQUEST_CODE
    )
  }

  override fun facebookClicked() {
    Logger.logEvent("login_with_facebook")
    view.showSpinner()
    LoginManager.getInstance()
      .logInWithReadPermissions(App.activity, listOf("public_profile", "email"))
  }

  override fun skipClicked() {
    Logger.logEvent("login_skipped")
    view.showSpinner()
    // No credential is saved on this path; the app starts directly.
    App.withProgress(false) {
      view.hideSpinner()
      App.startApp()
    }
  }

  override fun onBackClicked() {
    App.dismissKeyboard()
    // Checks in order. A skippable screen skips, an open email form closes, and otherwise the
    // start page is shown.
    if (manifest.isSkippable) skipClicked()
    else if (view.isEmailVisible()) view.hideEmailView2() else App.showStartPage()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Every result goes to the Facebook manager. The Google task is built only for
    // GOOGLE_REQUEST_CODE with non-null data.
    fbCallbackManager.onActivityResult(requestCode, resultCode, data)
    if (requestCode == GOOGLE_REQUEST_CODE && data != null) {
      val task = GoogleSignIn.getSignedInAccountFromIntent(data)
      handleGoogleSignIn(task)
    }
  }

  override fun submitClicked() {
    Logger.logEvent("login_with_email_password")
    App.dismissKeyboard()
    val email = view.getEmail().trim()
    val password = view.getPassword()
    when {
      !isValidEmail(email) -> App.showAlert(message = Strings.invalidEmailMessage())
      // The email is checked first, so at most one alert appears. A password of "abc" (length 3)
      // is rejected here without any request.
      password.length < 4 -> App.showAlert(message = Strings.shortPasswordMessage())
      else -> {
        view.showSpinner()
        login(email, password = password)
      }
    }
  }

  override fun forgotPasswordClicked() {
    val email = view.getEmail().trim()
    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      App.showAlert(message = Strings.forgotPasswordInvalidEmailMessage()) { view.focusEmail() }
      return
    }

    view.showSpinner()

    // Unlike the login flows, the spinner is hidden as soon as the alert is shown, not when it is
    // dismissed.
    Network.request(ForgotPasswordRequest(email)) {
      if (it != null) {
        val response = parseForgotPasswordResponse(it)
        App.showAlert(message = response.message)
      } else {
        App.showNetworkErrorAlert()
      }
      view.hideSpinner()
    }
  }
}
