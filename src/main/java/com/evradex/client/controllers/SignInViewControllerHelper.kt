package com.evradex.client.controllers

import android.content.Intent
import android.os.Bundle
import com.evradex.client.singleton.getActivity
import com.facebook.FacebookException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import l6.g_2
import org.json.JSONObject
import s0.b0_2
import s0.g0_2
import s0.m_2
import s0.n_2
import t1.d0_2
import t1.f0_2

/**
 * Routes the sign-in callbacks and Google results for one SignInViewController; created with and
 * owned by that controller.
 */
class SignInViewControllerHelper(private val vc: SignInViewController) {
    /**
     * Every activity result is passed to this in onActivityResult, whatever its request code.
     */
    private val callbackManager = m_2.a_2.a()

    private var pending = false
    fun getPending(): Boolean = pending

    /**
     * Tags the Google sign-in activity started in startGoogleSignIn; onActivityResult only reads
     * Google results that carry this code.
     */
    private val requestCode = 9001

    init {
        // Success goes on to a profile fetch, cancel reports a dismissal, and failure reports the
        // exception message, which may be null.
        d0_2.j.c().p(callbackManager, object : n_2<f0_2> {
            override fun a(result: f0_2) {
                this@SignInViewControllerHelper.fetchFacebookProfile(result)
            }

            override fun onCancel() =
                    vc.onSignInDismissed()

            override fun b(error: FacebookException) =
                    vc.onFacebookSignInError(error.message)

        })
    }

    private fun fetchFacebookProfile(result: f0_2) {
        val parameters = Bundle()
        // These fields are the keys read back in onProfileResponse.
        parameters.putString("fields", "first_name, last_name, email")
        val request = b0_2.n.y(result.a()) { responseObject: JSONObject?, response: g0_2? ->
            onProfileResponse(result, responseObject, response)
        }
        request.H(parameters)
        request.l()
    }

    private fun onProfileResponse(result: f0_2, responseObject: JSONObject?, response: g0_2?) {
        // optString yields "" for a missing key, so an absent email or name arrives as an empty
        // string, not null.
        if (responseObject != null) {
            vc.onFacebookSignInResponse(
                    responseObject.optString("email"),
                    result.a().n(),
                    responseObject.optString("first_name"),
                    responseObject.optString("last_name")
            )
        } else {
            // With no response object, the error message may still be null if the response or its
            // error is missing.
            vc.onFacebookGraphRequestError(response?.b()?.c())
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.a(requestCode, resultCode, data)

        // A result without data is ignored, and no error callback is made.
        if (requestCode == this.requestCode && data != null) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    private fun handleGoogleSignInResult(task: g_2<GoogleSignInAccount>) {
        val account = if (task.p()) task.l() else null
        if (account == null) {
            vc.onGoogleSignInError(task.k()?.localizedMessage)
        } else {
            // The name is split at the first space: "First Middle Last" gives "First" and "Middle
            // Last", and a single word leaves lastName "". A missing name gives "" for both.
            val fullName = account.E() ?: ""
            vc.onAppleSignIn(
                    id = account.F()!!,
                    idToken = account.K(),
                    firstName = fullName.substringBefore(' '),
                    lastName = fullName.substringAfter(' ', "")
            )
        }
    }

    fun signInWithFacebook() {
        d0_2.j.c().k(getActivity(), listOf("public_profile", "email"))
    }

    fun startGoogleSignIn() {
        getActivity().startActivityForResult(getGoogleSignInClient.C(), requestCode)
    }

    companion object {
        /**
         * Built once, on first access, from the activity current at that moment, and shared by
         * every helper.
         */
        val getGoogleSignInClient: GoogleSignInClient =
            GoogleSignIn.getClient(
                    getActivity(),
                    GoogleSignInOptions.Builder(GoogleSignInOptions.z)
                            .b()
                            .d(getActivity().getWebClientId())
                            .a()
            )
    }
}
