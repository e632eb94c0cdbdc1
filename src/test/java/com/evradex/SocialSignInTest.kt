/*
 * Tests Google and Facebook sign-in and the menu's unlinking, with each service's answer fed to
 * the running SDK. answerGoogle and answerFacebook take the activity the SDK just started for a
 * result and return an intent carrying the extras that SDK reads. answerGraphMe replaces the
 * Facebook SDK's executor, so it must be installed before the Facebook result arrives and the
 * profile request follows. Outcomes come from the saved credential, the accounts' tokens on the
 * host's server and the requests it recorded.
 */
package com.evradex

import android.app.Activity
import android.content.Intent
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.resources.Images
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.UserPrefs
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphResponse
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.Status
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in services can't be reached here: the served SDKs run as they are, and what the
 * service would answer is handed back the way the phone delivers it, an activity result (and, for
 * the Facebook profile the program asks for next, the Graph request's callback).
 */
@RunWith(AppRunner::class)
class SocialSignInTest {
    private val host = AppHost()

    @After
    fun stop() = host.stop()

    /**
     * Null when no credential is saved or the server knows no account for it.
     */
    private fun signedInAs() = UserPrefs.getString(Key.Cred)?.let { host.server.accountForCred(it)?.email }

    /** After a sign-in the start screen returns and, a moment later, opens its settings drawer: closes it. */
    private fun waitForStart() {
        host.waitInTime("the start screen's drawer") { host.stack.singleOrNull() is StartViewController && host.texts().contains("settingsTitle") }
        host.click("showSettings")
        host.waitInTime("the tab bar") { host.viewWithImage(Images.menuTabIcon) != null }
    }

    private fun openSignIn() {
        host.waitFor("the welcome screen") { host.texts().contains("signInLabel") }
        host.click("signInLabel")
    }

    /** Google's sign-in screen answers as play-services-auth reads it: an account, or a status alone. */
    private fun answerGoogle(account: GoogleSignInAccount?, status: Status) {
        // Takes the activity the SDK started for a result, and the answer below is delivered
        // against its intent.
        val started = shadowOf(host.activity).nextStartedActivityForResult
        // The status is always attached, and the account only when given; RESULT_OK goes with an
        // account, RESULT_CANCELED otherwise.
        val data = Intent().putExtra("googleSignInStatus", status).apply { account?.let { putExtra("googleSignInAccount", it) } }
        shadowOf(host.activity).receiveResult(started.intent, if (account != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
    }

    /** FacebookActivity answers as the Facebook SDK's login screen does, for the request it was started with. */
    private fun answerFacebook(result: (LoginClient.Request) -> LoginClient.Result, resultCode: Int) {
        val started = shadowOf(host.activity).nextStartedActivityForResult
        // Reads back the LoginClient.Request the SDK packed into the start intent, so the result
        // is built from that same request.
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        shadowOf(host.activity).receiveResult(started.intent, resultCode, Intent().putExtra("com.facebook.LoginFragment:Result", result(request)))
    }

    /**
     * The Graph API's answer to the SDK's "me" request, handed to the request's callback as the SDK
     * does once it is read; the SDK's other background work runs as before.
     */
    private fun answerGraphMe(json: String) {
        // Kept so that work other than the me request still runs on the SDK's previous executor.
        val background = FacebookSdk.getExecutor()
        FacebookSdk.setExecutor { work ->
            val task = work.javaClass.declaredFields.map { it.isAccessible = true; it.get(work) }.filterIsInstance<GraphRequestAsyncTask>().firstOrNull()
            val me = task?.requests?.firstOrNull { it.graphPath == "me" }
            // Any other work goes to the previous executor. For the me request, the callback, if
            // set, gets a response parsed from json on the UI thread instead.
            if (me == null) background.execute(work)
            else host.activity.runOnUiThread { me.callback?.onCompleted(GraphResponse(me, null, json, JSONObject(json))) }
        }
    }

    @Test
    fun googleSignInLinksTheAccountAndTheMenuUnlinksIt() {
        // Sign-in is not required here, so the start screen opens first and sign-in is reached
        // from the menu.
        host.launch { createAccount("gina@example.com", "secret1") }
        host.waitFor("the start screen") { host.texts().contains("STARTPRACTICE") }
        host.clickImage(Images.menuTabIcon)
        host.scrollTo("signInLabel")
        host.click("signInLabel")
        openSignIn()
        host.clickImage(Images.googleButton)
        // The account carries the address created at launch, so the asserts expect that account to
        // be signed in and to hold the token passed here.
        answerGoogle(GoogleSignInAccount.zaa("g1", "google-token-1", "gina@example.com", "Gina Lee", "Gina", "Lee", null, 0L, "g1", emptySet()), Status.RESULT_SUCCESS)
        waitForStart()
        assertEquals("gina@example.com", signedInAs())
        assertEquals("google-token-1", host.server.account("gina@example.com")!!.googleToken)

        host.clickImage(Images.menuTabIcon)
        host.scrollTo("googleLabel")
        host.click("googleLabel")
        host.waitFor("the menu without Google") {
            // All three must hold together: the unlink was sent, the Google row is gone, and the
            // address still shows, so the person stays signed in.
            host.server.requestsTo("/unlinkGoogle").isNotEmpty() && host.viewWithText("googleLabel") == null && host.viewWithText("gina@example.com") != null
        }
        assertNull(host.server.account("gina@example.com")!!.googleToken)
    }

    @Test
    fun facebookSignInMakesAnAccountAndUnlinkingAsksForAPasswordFirst() {
        host.launch { setSignInRequired(true) }
        openSignIn()
        host.clickImage(Images.facebookButton)
        // Installed before the login result, since the SDK sends the me request after it. The
        // email in this json is the one the sign-up question names.
        answerGraphMe("""{"id":"fb1","first_name":"Fay","last_name":"Lin","email":"fay@example.com"}""")
        // The token's user id, fb1, matches the Graph id above, and its permissions come from the
        // request the SDK started with.
        answerFacebook({ LoginClient.Result.createTokenResult(it, AccessToken("facebook-token-1", it.applicationId, "fb1", it.permissions, null, null, null, null, null, null)) }, Activity.RESULT_OK)
        host.waitFor("the new-account question") { host.texts().contains("signUp fay@example.com") }
        host.click("createAccountTitle")
        waitForStart()
        assertEquals("fay@example.com", signedInAs())
        assertEquals("facebook-token-1", host.server.account("fay@example.com")!!.facebookToken)

        host.clickImage(Images.menuTabIcon)
        host.scrollTo("facebookLabel")
        host.click("facebookLabel")
        host.waitFor("the password screen") { host.texts().contains("passwordRequiredForFacebook") }
        host.fields().forEach { it.setText("secret1") }
        host.click("changePasswordTitle")
        host.waitFor("the unlink") { host.server.requestsTo("/unlinkFacebook").isNotEmpty() }
        host.waitFor("the menu without Facebook") { host.viewWithText("facebookLabel") == null && host.viewWithText("passwordLabel") != null }
        assertNull(host.server.account("fay@example.com")!!.facebookToken)
        // hasPassword shows that the password typed above was stored along with the unlink.
        assertTrue(host.server.account("fay@example.com")!!.hasPassword)
    }

    @Test
    fun cancelledSignInsLeaveThePersonSignedOut() {
        host.launch { setSignInRequired(true) }
        openSignIn()
        host.clickImage(Images.googleButton)
        // With no account the result code is RESULT_CANCELED, and the app shows its error alert.
        answerGoogle(null, Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
        host.waitFor("the program's error") { host.texts().contains("errorTitle") }
        host.click("ok")

        host.clickImage(Images.facebookButton)
        answerFacebook({ LoginClient.Result.createCancelResult(it, null) }, Activity.RESULT_CANCELED)
        host.settle()
        assertTrue(host.texts().contains("signInSubmit"))
        assertTrue(host.server.requestsTo("/login").isEmpty() && host.server.requestsTo("/signUp").isEmpty())
        assertNull(signedInAs())
    }
}
