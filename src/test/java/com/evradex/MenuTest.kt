/*
 * Drives the signed-in menu tab of the running program under Robolectric, acting as a person would
 * and then checking both the screen and the requests and accounts the test server holds. Each test
 * begins with startSignedIn, which launches with an account created on the server, opens the menu,
 * signs in through it and reopens the menu, so every test starts from the same screen. Small
 * helpers walk the view tree to find fields, toggles and the tab icon. pass and waitLoaded advance
 * the main looper's clock so delayed work and spinners finish before the next click.
 */
package com.evradex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import com.evradex.client.Strings
import com.evradex.client.api.Language
import com.evradex.client.controllers.AlertViewController
import com.evradex.client.controllers.MessageViewController
import com.evradex.client.controllers.SignInViewController
import com.evradex.client.controllers.TextInputViewController
import com.evradex.client.controllers.WelcomeViewController
import com.evradex.client.controllers.menu.LanguageViewController
import com.evradex.client.controllers.menu.SubscriptionViewController
import com.evradex.client.controllers.menu.UpdatePasswordViewController
import com.evradex.client.controllers.start.NewPracticePage
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.resources.Images
import com.evradex.client.widget.SettingsFormField
import com.evradex.client.widget.Toggle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The host's phone has Google Play services (Robolectric's has none), so the menu offers Google Fit. */
@Implements(GoogleApiAvailability::class)
class PlayServicesPresent {
    /**
     * Answers the one-argument availability check with SUCCESS for any context.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    /**
     * The overload with a minimum version is shadowed too, so the check succeeds whichever form
     * the program calls; the version is ignored.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}

/** The menu tab, signed in: codes, account settings, subscription, history and account deletion, links. */
@RunWith(AppRunner::class)
@Config(qualifiers = "w400dp-h1600dp") // a tall phone: the whole menu fits on screen
class MenuTest {
    /**
     * JUnit builds a new instance of the class for each test, so each test gets its own host and
     * nothing carries over between tests.
     */
    private val host = AppHost()

    /**
     * Runs after every test, whether it passed or failed, so the host is stopped before the next
     * test begins.
     */
    @After
    fun stop() = host.stop()

    // ---- finding and working what the screen shows

    private fun <T : View> find(type: Class<T>, view: View = host.root(), where: (T) -> Boolean = { true }): T? {
        // Depth-first, pre-order search: a view matching both the type and the predicate is
        // returned before its children are checked, so the outermost match wins.
        if (type.isInstance(view) && where(type.cast(view))) return type.cast(view)
        // A view that is not a group and did not match ends this branch with null.
        val group = view as? ViewGroup ?: return null
        // Children are searched in index order, and the search stops at the first subtree that
        // yields a match; an empty group gives null.
        return (0 until group.childCount).firstNotNullOfOrNull { find(type, group.getChildAt(it), where) }
    }

    /** Lets [millis] of the program's clock pass (its delayed work, the tab pager's scroll). */
    private fun pass(millis: Long) {
        // Advancing the main looper's clock runs every task posted with a delay up to that point,
        // which ordinary waiting would not do under Robolectric.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
        // host.settle(100) then gives work that those tasks scheduled a chance to run.
        host.settle(100)
    }

    /** Waits until no spinner shows. */
    private fun waitLoaded() =
        host.waitFor("loading to end") { find(ProgressBar::class.java, StartViewController.view.root) { it.isShown } == null }

    /**
     * Closing one alert can reveal another, so ok is pressed until no alert is on top; the settle
     * first lets alerts that are still being posted appear.
     */
    private fun dismissAlerts() {
        host.settle(300)
        while (host.top is AlertViewController) host.click("ok")
    }

    /**
     * Matches the shown image whose drawable was created from the menu tab icon's resource id. A
     * null drawable never matches, and if nothing matches the !! throws.
     */
    private fun openMenu() {
        find(ImageView::class.java) { it.isShown && it.drawable?.let { d -> shadowOf(d).createdFromResId } == Images.menuTabIcon.resourceId }!!.performClick()
        // One second lets the tab pager's scroll to the menu page finish before anything on it is
        // looked up.
        pass(1000)
    }

    /** The text field of the form field labelled [label] (the field shows its label upper-cased). */
    private fun formField(label: String): EditText {
        // When the label is missing, the error lists every text on screen so the failure shows
        // what was there instead.
        var view: View? = host.viewWithText(label.uppercase()) ?: error("No field $label: ${host.texts()}")
        // Climbs the parents up to the enclosing SettingsFormField, so the EditText is then
        // searched only inside that field and not elsewhere on the screen.
        while (view != null && view !is SettingsFormField) view = view.parent as? View
        // Throws if no ancestor is a SettingsFormField, or if it holds no EditText.
        return find(EditText::class.java, view!!)!!
    }

    /** Flips the toggle of the row showing [label]. */
    private fun flipToggle(label: String) {
        var view: View? = host.viewWithText(label) ?: error("No row $label: ${host.texts()}")
        var toggle: Toggle? = null
        // Searches each ancestor's subtree in turn, moving outward from the label, and stops at
        // the first one that contains a Toggle, which is therefore the toggle nearest the label.
        while (view != null && toggle == null) {
            toggle = find(Toggle::class.java, view)
            view = view.parent as? View
        }
        // The click goes to the toggle's inner image, not to the Toggle view itself.
        find(ImageView::class.java, toggle!!)!!.performClick()
        host.settle(100)
    }

    // ---- the person's steps

    /** From the signed-out menu: the sign-in row, then email and password. */
    private fun signIn(email: String, password: String) {
        // The signed-out menu's row leads to the welcome screen, whose own sign-in entry opens the
        // form. signInLabel is therefore clicked twice, each time waiting for the next screen.
        host.click("signInLabel")
        host.waitForTop<WelcomeViewController>()
        host.click("signInLabel")
        host.waitForTop<SignInViewController>()
        // The two fields are told apart only by their hint texts.
        find(EditText::class.java) { it.hint == "emailHint" }!!.setText(email)
        find(EditText::class.java) { it.hint == "passwordHint" }!!.setText(password)
        host.click("signInSubmit")
        // Signed in means the sign-in screens are gone and the start screen is the only controller
        // left on the stack.
        host.waitFor("signed in") { host.top is StartViewController && host.stack.size == 1 }
        // The start screen then opens the settings drawer once; back closes it
        pass(1500)
        host.activity.onBackPressed()
        pass(1000)
        dismissAlerts()
    }

    /** Launches with an account on the stand-in, signs in to it through the menu and stays on the menu. */
    private fun startSignedIn(beforeSignIn: (cred: String) -> Unit = {}) {
        // Set inside the launch block to the credential that createAccount returns, so that
        // beforeSignIn can seed server data for this account.
        var cred = ""
        host.launch { cred = createAccount(EMAIL, PASSWORD) }
        // beforeSignIn runs after launch but before signing in, so anything it records is on the
        // server when the menu first loads.
        beforeSignIn(cred)
        host.waitFor("the start screen") { host.stack.any { it is StartViewController } }
        dismissAlerts()
        openMenu()
        signIn(EMAIL, PASSWORD)
        // The menu is opened again after signing in, and waitLoaded lets its data finish loading
        // before the test acts.
        openMenu()
        waitLoaded()
    }

    /**
     * Returns right after submitting without waiting for an answer, so each caller waits for the
     * outcome it expects.
     */
    private fun enterCode(code: String) {
        host.click("enterCodeLabel")
        host.waitForTop<TextInputViewController>()
        formField("enterCodeLabel").setText(code)
        host.click("submit")
    }

    /**
     * Picks the language by its shown name, submits it, and returns once the start screen is on
     * top again.
     */
    private fun chooseLanguage(name: String) {
        host.click("languageLabel")
        host.waitForTop<LanguageViewController>()
        host.click(name)
        host.click("submit")
        host.waitFor("the menu") { host.top is StartViewController }
    }

    /** After logging out: the start screen alone, on its first tab, and the menu offers to sign in. */
    private fun waitSignedOut() {
        // Signing out counts as complete once the server has seen a logout request and the start
        // screen is back on its first page.
        host.waitFor("signed out") { host.server.requestsTo("/logout").isNotEmpty() && StartViewController.currentPage == NewPracticePage }
        waitLoaded()
        dismissAlerts()
        // Every other screen must be closed, leaving the start screen alone on the stack.
        assertEquals(listOf(StartViewController), host.stack)
        openMenu()
        assertNotNull(host.viewWithText("signInLabel"))
    }

    /**
     * Looks up the account by email each time it is read, so assertions see the server's current
     * state. first throws if no account has that email.
     */
    private val account get() = host.server.accounts.first { it.email == EMAIL }

    // ---- the tests

    @Test
    fun aCodeTheServerKnowsShowsItsMessageAndGrantsAMembership() {
        startSignedIn()
        enterCode("MEMBER")
        // The answer is shown as text that names the submitted code.
        host.waitFor("the code's answer") { host.viewWithText("codeAccepted MEMBER") != null }
        host.click("ok")
        // The membership appears as the subscriptions section, whose title is shown upper-cased.
        host.waitFor("the membership in the menu") { host.viewWithText("SUBSCRIPTIONSTITLE") != null }
        assertTrue(account.isPaid)
        assertEquals(listOf("MEMBER"), account.codes)
    }

    @Test
    fun anUnknownCodeShowsTheServersRefusalAndAnEmptyOneIsNotSent() {
        startSignedIn()
        // An empty code is dropped on the device: the start screen stays alone on the stack and no
        // /submitCode request is made.
        enterCode("")
        host.settle(300)
        assertEquals(listOf(StartViewController), host.stack)
        assertTrue(host.server.requestsTo("/submitCode").isEmpty())

        enterCode("NOPE")
        host.waitFor("the refusal") { host.viewWithText("unknownCode NOPE") != null }
        // A refused code leaves the account unpaid.
        assertFalse(account.isPaid)
    }

    @Test
    fun theLanguageAndPromotionalEmailsChosenInTheMenuReachTheStandIn() {
        startSignedIn()
        chooseLanguage("FRENCH")
        // The choice takes effect on the program's strings at once, and the language row then
        // names it.
        assertEquals(Language.FRENCH, Strings.currentLanguage())
        assertNotNull("the language row names the choice", host.viewWithText("FRENCH"))

        flipToggle("promotionalEmailsLabel")
        host.waitFor("emails turned off") { !account.receivingPromotionalEmails }
        // The promotional emails request carries the current language, so the FRENCH choice made
        // earlier must reach it.
        assertEquals("FRENCH", host.server.requestsTo("/changePromotionalEmailStatus").last()["languageOption"])
        // The spinner from the first change must end before the row can be flipped back.
        waitLoaded()
        flipToggle("promotionalEmailsLabel")
        host.waitFor("emails turned on") { account.receivingPromotionalEmails }
    }

    @Test
    fun theNewEmailAndPasswordSignInAfterLoggingOut() {
        startSignedIn()
        host.click("emailLabel")
        host.waitForTop<TextInputViewController>()
        formField("emailLabel").setText("bea@example.com")
        host.click("submit")
        // The change has reached the server once an account answers to the new address.
        host.waitFor("the email changed") { host.server.account("bea@example.com") != null }
        waitLoaded()

        host.click("passwordLabel")
        host.waitForTop<UpdatePasswordViewController>()
        // A three-character password is refused on the device: the refusal is shown and nothing is
        // sent to /updatePassword.
        formField("newPassword").setText("abc")
        formField("confirmPassword").setText("abc")
        host.click("setPasswordTitle")
        host.waitFor("the refusal") { host.viewWithText("passwordTooShortMessage") != null }
        host.click("ok")
        assertTrue(host.server.requestsTo("/updatePassword").isEmpty())
        formField("newPassword").setText("newpass1")
        formField("confirmPassword").setText("newpass1")
        host.click("setPasswordTitle")
        host.waitFor("the menu") { host.top is StartViewController }
        assertEquals("newpass1", host.server.account("bea@example.com")!!.password)

        // German is chosen before logging out, so the test can then check that logging out resets
        // the language to English.
        chooseLanguage("GERMAN")
        host.click("logoutLabel")
        waitSignedOut()
        // The latest manifest request after logout carries the phone's credential, if there is
        // one; it must be absent or belong to an account that is not registered.
        val cred = host.server.requestsTo("/manifest").last()["cred"]
        assertFalse("the phone now holds an anonymous account", cred != null && host.server.accountForCred(cred)!!.isRegistered)
        assertEquals("the preferences are cleared", Language.ENGLISH, Strings.currentLanguage())

        signIn("bea@example.com", "newpass1")
        openMenu()
        assertNotNull(host.viewWithText("bea@example.com"))
    }

    @Test
    fun autoRenewChangesOnlyOnceConfirmed() {
        startSignedIn { cred ->
            // A membership bought earlier, recorded as the program records a purchase
            host.post("/recordPurchase", mapOf("cred" to cred, "token" to "token1", "productId" to "membership_yearly", "trial" to "false"))
        }
        // The row for the bought membership shows its product id and opens the subscription
        // screen.
        host.click("membership_yearly")
        host.waitForTop<SubscriptionViewController>()
        // Flipping the toggle only asks for confirmation, so cancelling leaves the server
        // untouched.
        flipToggle("autoRenewOnStatus")
        host.click("cancel")
        assertTrue(host.server.requestsTo("/setAutoRenew").isEmpty())

        flipToggle("autoRenewOnStatus")
        host.click("confirm")
        host.waitFor("auto-renew off") { !account.autoRenew }
        host.waitFor("the menu") { host.top is StartViewController }
    }

    @Test
    fun historyIsClearedAndTheAccountDeletedOnlyAfterConfirmation() {
        startSignedIn { cred ->
            // One practice played earlier, recorded as the program records it
            host.startedPractice(cred, 10)
        }
        host.click("clearHistoryLabel")
        host.click("cancel")
        assertEquals(1, account.history.size)
        // Counts history fetches before clearing, so the wait below can prove the menu fetched the
        // history again afterwards.
        val fetches = host.server.requestsTo("/history").size
        host.click("clearHistoryLabel")
        host.click("delete")
        host.waitFor("the history cleared") { account.history.isEmpty() }
        host.waitFor("the history fetched again") { host.server.requestsTo("/history").size > fetches }

        // Deleting the account takes two confirmations. Cancelling at the second one, which names
        // the no-subscription case, sends nothing to /deleteUser.
        host.click("deleteAccountLabel")
        host.click("delete")
        // Gives the first alert time to close and the second one time to open.
        pass(200)
        host.waitFor("the second confirmation") { host.viewWithText("deleteNoSubscription") != null }
        host.click("cancel")
        assertTrue(host.server.requestsTo("/deleteUser").isEmpty())
        host.click("deleteAccountLabel")
        host.click("delete")
        pass(200)
        host.click("delete")
        waitSignedOut()
        // The second confirmation deletes the account on the server and leaves the phone signed
        // out.
        assertTrue(account.deleted)
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common.GoogleApiAvailability"])
    fun linksAreRecordedAndOpenedAndGoogleFitIsLinked() {
        startSignedIn()
        // The activity's shadow records every activity it starts, and the assertions below take
        // them from it in order.
        val phone = shadowOf(host.activity)

        host.click("help")
        val help = phone.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals("${host.server.baseUrl}/page/help", help.dataString)
        // single() also checks that the click was recorded exactly once.
        val record = host.server.requestsTo("/recordLinkClicked").single()
        assertEquals("help" to "MENU", record["id"] to record["linkType"])

        host.click("socialLabel")
        assertEquals("${host.server.baseUrl}/page/instagram", phone.nextStartedActivity.dataString)

        // Sharing goes through a chooser, and the intent being shared travels as the chooser's
        // EXTRA_INTENT.
        host.click("shareLabel")
        val chooser = phone.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${host.server.baseUrl}/share", share.getStringExtra(Intent.EXTRA_TEXT))

        host.click("supportLabel")
        host.waitForTop<MessageViewController>()
        host.activity.onBackPressed()
        host.waitFor("the menu") { host.top is StartViewController }

        // Google's sign-in screen asks for the Fit permission; the host hands back its answer
        host.click("googleFitLabel")
        // The intent started for a result is answered with RESULT_OK through receiveResult, which
        // hands the result back to the activity's result handling.
        val fitSignIn = phone.nextStartedActivityForResult
        assertNotNull(fitSignIn)
        phone.receiveResult(fitSignIn.intent, Activity.RESULT_OK, Intent())
        host.waitFor("the Fit answer") { host.viewWithText("googleFitOnMessage") != null }
    }

    /**
     * The credentials of the account that every test creates and then signs in with.
     */
    companion object {
        const val EMAIL = "ann@example.com"
        const val PASSWORD = "secret1"
    }
}
