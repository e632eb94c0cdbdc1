/*
 * Tests email sign-up, sign-in and password reset, plus the sign-in screen's links and social
 * buttons, each on a fresh host launched with sign-in required. Forms are filled through the
 * fields found by their hint texts and submitted by the button's label. Results come from the
 * credential saved in UserPrefs, matched to an account on the host's server, and from the requests
 * that server recorded.
 */
package com.evradex

import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import com.evradex.client.controllers.SignInViewController
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.resources.Images
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.UserPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class SignInTest {
    private val host = AppHost()

    @After
    fun stop() = host.stop()

    /** The email of the account the program's saved credential names. */
    private fun signedInAs() = UserPrefs.getString(Key.Cred)?.let { host.server.accountForCred(it)?.email }

    /**
     * Types into the fields found by their hint texts, then clicks the button with that label.
     */
    private fun submit(button: String, email: String, password: String) {
        host.type("emailHint", email)
        host.type("passwordHint", password)
        host.click(button)
    }

    /** After a sign-in the start screen returns and, a moment later, opens its settings drawer: closes it. */
    private fun waitForStart() {
        // singleOrNull requires the sign-in screens to be gone, leaving the start screen alone in
        // the stack.
        host.waitInTime("the start screen's drawer") { host.stack.singleOrNull() is StartViewController && host.texts().contains("settingsTitle") }
        // Closing the drawer brings back the tab bar, which the menu steps that follow need.
        host.click("showSettings")
        host.waitInTime("the tab bar") { host.viewWithImage(Images.menuTabIcon) != null }
    }

    @Test
    fun signUpThenSignInAgainWithTheSameAddress() {
        host.launch { setSignInRequired(true) }
        host.waitFor("the welcome screen") { host.texts().contains("signUpOption") }
        host.click("signUpOption")
        submit("signUpSubmit", "new@example.com", "secret1")
        waitForStart()
        assertEquals("new@example.com", signedInAs())
        host.clickImage(Images.menuTabIcon)
        host.scrollTo("new@example.com")

        host.scrollTo("logoutLabel")
        host.click("logoutLabel")
        host.waitFor("the welcome screen") { host.texts().contains("signInLabel") }
        host.click("signInLabel")
        submit("signInSubmit", "new@example.com", "secret1")
        waitForStart()
        assertEquals("new@example.com", signedInAs())
        // Signing in again reused the account made by sign-up instead of creating a second one
        // with that address.
        assertEquals(1, host.server.accounts.count { it.email == "new@example.com" })
    }

    @Test
    fun wrongPasswordStaysSignedOutAndOffersTheReset() {
        host.launch { createAccount("ann@example.com", "secret1"); setSignInRequired(true) }
        host.waitFor("the welcome screen") { host.texts().contains("signInLabel") }
        host.click("signInLabel")
        submit("signInSubmit", "ann@example.com", "wrong11")
        host.waitFor("the wrong-password alert") { host.texts().contains("wrongPassword ann@example.com") }
        assertNotEquals("ann@example.com", signedInAs())

        host.click("forgotPasswordTitle")
        host.waitFor("the reset confirmation") { host.texts().contains("resetEmailSentMessage ann@example.com") }
        assertEquals(1, host.server.account("ann@example.com")!!.passwordResetCount)
        host.click("ok")
        assertTrue(host.top is SignInViewController)
        assertNotEquals("ann@example.com", signedInAs())

        // The form's own reset takes the address as sign-in does, with the space a keyboard adds
        host.type("emailHint", "ann@example.com ")
        // forgotPassword is the form's own link, unlike the alert's forgotPasswordTitle clicked
        // above.
        host.click("forgotPassword")
        host.waitFor("the second reset") { host.server.account("ann@example.com")!!.passwordResetCount == 2 }
    }

    @Test
    fun malformedEmailOrShortPasswordIsRefusedBeforeAnyRequest() {
        host.launch { setSignInRequired(true) }
        host.waitFor("the welcome screen") { host.texts().contains("signInLabel") }
        host.click("signInLabel")
        // Each case fails one check: an empty address, a domain without a dot, and a three-letter
        // password where secret1 has seven.
        for ((email, password, message) in listOf(
            Triple("", "secret1", "invalidEmailMessage"),
            Triple("ann@example", "secret1", "invalidEmailMessage"),
            Triple("ann@example.com", "abc", "passwordTooShortMessage"),
        )) {
            submit("signInSubmit", email, password)
            assertTrue(host.texts().contains(message))
            host.click("ok")
        }
        // An address without @ makes the reset ask for an email before any request is sent.
        host.type("emailHint", "ann")
        host.click("forgotPassword")
        assertTrue(host.texts().contains("enterEmailMessage"))
        // Settles so that a request sent by mistake would have reached the server before the
        // check.
        host.settle()
        assertTrue(host.server.requestsTo("/login").isEmpty() && host.server.requestsTo("/forgotPassword").isEmpty())
    }

    @Test
    fun privacyAndTermsLinksOpenTheirPagesAndBothSocialButtonsFitTheScreen() {
        host.launch { setSignInRequired(true) }
        host.waitFor("the welcome screen") { host.texts().contains("signInLabel") }
        host.click("signInLabel")
        for (page in listOf("privacy", "terms")) {
            val label = host.viewWithText(page) as TextView
            assertTrue(label.movementMethod is LinkMovementMethod)
            // getPrimaryHorizontal(1) is the left edge of the second character, and the baseline
            // minus 2 px lies inside the first line's glyphs. Adding the total padding turns these
            // layout coordinates into view coordinates, so the touch lands on the link.
            val x = label.totalPaddingLeft + label.layout.getPrimaryHorizontal(1)
            val y = label.totalPaddingTop + label.layout.getLineBaseline(0) - 2f
            // LinkMovementMethod opens the span on ACTION_UP when it follows an ACTION_DOWN at the
            // same point.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                val now = SystemClock.uptimeMillis()
                label.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
            }
            // nextStartedActivity consumes the intent, so each page checks its own, and the link
            // must target the test server's /page path.
            assertEquals("${host.server.baseUrl}/page/$page", shadowOf(host.activity).nextStartedActivity.dataString)
        }
        val screenWidth = host.root().width
        for (image in listOf(Images.googleButton, Images.facebookButton)) {
            val button = host.viewWithImage(image)!!
            val at = IntArray(2).also { button.getLocationOnScreen(it) }
            // Each button's left edge must be at or past 0 and its right edge at most the root's
            // width. For example, 24 + 360 in 360 fails, because 384 exceeds 360.
            assertTrue("${at[0]} + ${button.width} in $screenWidth", at[0] >= 0 && at[0] + button.width <= screenWidth)
        }
    }
}
