/*
 * Connects the sign-in screen to Facebook and Google sign-in and reports each outcome back to the
 * SignInViewController given to it. For Facebook, signInWithFacebook starts the login. On success,
 * the callback registered in init fetches the profile through a Graph "me" request, and
 * onProfileResponse forwards the email, token and names, or the Graph error. For Google,
 * startGoogleSignIn launches the sign-in intent with the request code below. The result comes back
 * only through onActivityResult, so the host must forward its activity results here for either
 * provider to finish.
 */
package com.evradex.client.controllers

import android.content.Intent
import android.os.Bundle
import com.evradex.client.singleton.activity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import org.json.JSONObject

internal class SignInViewControllerHelper(private val vc: SignInViewController) {
    /**
     * Only delivers Facebook login results to the callback registered in init if onActivityResult
     * passes each activity result to it.
     */
    private val callbackManager = CallbackManager.Factory.create()

    private var pending = false
    fun getPending(): Boolean = pending

    /**
     * Marks the Google sign-in intent so onActivityResult can tell its result apart from other
     * activity results.
     */
    private val requestCode = 9001

    init {
        // A cancel is reported as a dismissal. An error passes on the Facebook message, which may
        // be null.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                this@SignInViewControllerHelper.fetchFacebookProfile(result)
            }

            override fun onCancel() =
                    vc.onSignInDismissed()

            override fun onError(error: FacebookException) =
                    vc.onFacebookSignInError(error.message)

        })
    }

    private fun fetchFacebookProfile(result: LoginResult) {
        val parameters = Bundle()
        parameters.putString("fields", "first_name, last_name, email")
        // The request runs asynchronously. A null JSON object in the lambda sends the Graph error
        // path in onProfileResponse.
        val request = GraphRequest.newMeRequest(result.accessToken) { responseObject: JSONObject?, response: GraphResponse? ->
            onProfileResponse(result, responseObject, response)
        }
        request.parameters = parameters
        request.executeAsync()
    }

    private fun onProfileResponse(result: LoginResult, responseObject: JSONObject?, response: GraphResponse?) {
        if (responseObject != null) {
            // optString returns an empty string for a missing field, so a profile without an email
            // gives "" rather than null.
            vc.onFacebookSignInResponse(
                    responseObject.optString("email"),
                    result.accessToken.token,
                    responseObject.optString("first_name"),
                    responseObject.optString("last_name")
            )
        } else {
            vc.onFacebookGraphRequestError(response?.error?.errorMessage)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook callback manager first, whatever its code. Google
        // handling happens only for the Google request code with non-null data.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode && data != null) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    private fun handleGoogleSignInResult(task: Task<GoogleSignInAccount>) {
        // A failed task gives a null account, and its exception message, possibly null, goes to
        // onGoogleSignInError.
        val account = if (task.isSuccessful) task.result else null
        if (account == null) {
            vc.onGoogleSignInError(task.exception?.localizedMessage)
        } else {
            // The name is split at the first space: "Ana Maria Lopez" gives "Ana" and "Maria
            // Lopez", "Ana" gives "Ana" and "", and a null name gives two empty strings.
            val fullName = account.displayName ?: ""
            vc.onGoogleSignIn(
                    email = account.email!!,
                    idToken = account.idToken,
                    firstName = fullName.substringBefore(' '),
                    lastName = fullName.substringAfter(' ', "")
            )
        }
    }

    fun signInWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    fun startGoogleSignIn() {
        activity.startActivityForResult(getGoogleSignInClient.signInIntent, requestCode)
    }

    companion object {
        /**
         * Built once, on first use of the companion, from the activity at that moment. It asks for
         * the email and an ID token for the web client id.
         */
        val getGoogleSignInClient: GoogleSignInClient =
            GoogleSignIn.getClient(
                    activity,
                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .requestIdToken(activity.getWebClientId())
                            .build()
            )
    }
}
