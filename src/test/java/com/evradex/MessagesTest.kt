/*
 * Checks what the program shows or sends around start: messages, surveys, feedback forms, resume
 * prompts, links and notifications. Each test sets the server state in the launch block, then
 * checks the screen and the requests the test server recorded. waitForRequest waits for a request
 * to a path and returns the latest one, whose parameters the tests compare. returningUser stores
 * an earlier run's credential on the device, and the Facebook deferred link and push notification
 * paths are driven by hand.
 */
package com.evradex

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.evradex.client.controllers.HealthWaiverViewController
import com.evradex.client.controllers.HistoryItemViewController
import com.evradex.client.controllers.LoadingViewController
import com.evradex.client.controllers.MessageViewController
import com.evradex.client.controllers.PurchaseViewController
import com.evradex.client.controllers.SelectorViewController
import com.evradex.client.controllers.start.StartViewController
import com.android.billingclient.api.BillingClient
import com.facebook.applinks.AppLinkData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubserver.StubMessage
import stubserver.StubSurvey

/**
 * Stands in for Facebook's server answering the deferred app link query: the program's completion
 * handler is kept, and the test hands it the link data the SDK would.
 */
@Implements(AppLinkData::class)
class ShadowDeferredAppLink {
    /**
     * Kept in the companion so it acts as static: the program calls a static SDK method, and the
     * test later reads handler without any instance.
     */
    companion object {
        /**
         * Null until the program asks for deferred link data; after that it holds the last
         * completion handler passed in.
         */
        var handler: AppLinkData.CompletionHandler? = null

        @JvmStatic
        @Implementation
        fun fetchDeferredAppLinkData(context: Context, completionHandler: AppLinkData.CompletionHandler) {
            // The handler is only stored, never called, so no link data arrives until the test
            // calls it.
            handler = completionHandler
        }
    }
}

@RunWith(AppRunner::class)
class MessagesTest {
    private val host = AppHost()

    @After
    fun stop() = host.stop()

    /**
     * Waits until at least one request to path has reached the server, then returns the latest
     * one; any earlier requests are ignored.
     */
    private fun waitForRequest(path: String) =
        host.waitFor(path) { host.server.requestsTo(path).isNotEmpty() }.let { host.server.requestsTo(path).last() }

    /** What an earlier run left: an account on the server with one practice started, its credential stored on the device. */
    private fun returningUser(secondsPlayed: Int): Pair<String, String> {
        val cred = host.server.createAccount("back@example.com", "pw")
        // The seconds played go to the server as text, and the returned sequence id identifies the
        // practice that was started.
        val sequenceId = host.startedPractice(cred, 5, "$secondsPlayed")
        // The credential is written under Cred in the preferences file named after AppActivity.
        // commit writes it synchronously, so it is stored before the launch goes on.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppActivity::class.java.simpleName, Context.MODE_PRIVATE)
            .edit().putString("Cred", cred).commit()
        // Pairs the sequence id with the practice id of the account's first history entry.
        return sequenceId to host.server.account("back@example.com")!!.history.first().practiceId
    }

    @Test
    fun startMessageShowsItsButtonsAndItsLinkIsRecordedAndOpened() {
        host.launch { setStartMessage(StubMessage("m1", title = "news", content = "newClasses", linkLabel = "seeThem", linkUrl = "https://example.invalid/classes")) }
        host.waitForTop<MessageViewController>()
        // The message's own label texts are shown as well as its title, content and link label.
        assertTrue(host.texts().containsAll(listOf("news", "newClasses", "seeThem", "linkLabel")))

        host.click("seeThem")
        // Following the link first records the click with the message id and the link type
        // MESSAGE, then opens the URL in another activity and closes the message.
        val click = waitForRequest("/recordLinkClicked")
        assertEquals("m1", click["id"])
        assertEquals("MESSAGE", click["linkType"])
        val opened = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.invalid/classes", opened.dataString)
        assertFalse(host.stack.any { it is MessageViewController })
    }

    @Test
    fun surveyAnswerIsSent() {
        // Answer ids 1 and 2 pair with daily and weekly in order, so choosing weekly must send
        // answerId 2.
        host.launch { setStartSurvey(StubSurvey(7, "howOften", listOf(1, 2), listOf("daily", "weekly"))) }
        host.waitForTop<SelectorViewController>()
        assertTrue(host.texts().containsAll(listOf("howOften", "daily", "weekly")))

        host.click("weekly")
        host.click("selectText")
        val answer = waitForRequest("/recordSurveyAnswer")
        assertEquals("7", answer["surveyId"])
        assertEquals("2", answer["answerId"])
        assertFalse(host.stack.any { it is SelectorViewController })
    }

    @Test
    fun feedbackTextIsSent() {
        host.launch { setStartMessage(StubMessage("f1", title = "tellUs", content = "howIsIt", displayFeedbackBox = true, feedbackHintText = "typeHere")) }
        host.waitForTop<MessageViewController>()

        // The feedback box is found by its hint text.
        host.type("typeHere", "lovingIt")
        host.click("submitLabel")
        val feedback = waitForRequest("/recordFeedback")
        assertEquals("lovingIt", feedback["text"])
        assertEquals("f1", feedback["messageId"])
        host.waitInTime("the form to close") { host.stack.none { it is MessageViewController } }
    }

    @Test
    fun emptyFeedbackIsNotSent() {
        // This message has a feedback box but no hint and no content; submitting it empty still
        // closes the form.
        host.launch { setStartMessage(StubMessage("f1", title = "tellUs", displayFeedbackBox = true)) }
        host.waitForTop<MessageViewController>()

        host.click("submitLabel")
        host.waitInTime("the form to close") { host.stack.none { it is MessageViewController } }
        // Gives any late request half a second to arrive, so its absence is meaningful.
        host.settle(500)
        assertTrue(host.server.requestsTo("/recordFeedback").isEmpty())
    }

    @Test
    fun manifestMessageShowsInsteadOfTheStartScreenAndStays() {
        host.launch { setManifestMessage(StubMessage("update", title = "updateNeeded", content = "pleaseUpdate", linkLabel = "store", linkUrl = "https://example.invalid/store")) }
        host.waitForTop<MessageViewController>()
        host.settle()
        // A message from the manifest replaces the start screen, so the stack holds only the
        // message.
        assertEquals(1, host.stack.size)

        // Back does not close this message; its link still opens in another activity, and the
        // message stays on top.
        host.activity.onBackPressed()
        host.click("store")
        assertEquals("https://example.invalid/store", shadowOf(host.activity).nextStartedActivity.dataString)
        assertTrue(host.top is MessageViewController)
        assertFalse(host.stack.any { it is StartViewController })
    }

    @Test
    fun resumingPlaysTheUnfinishedPracticeOn() {
        var sequenceId = ""
        // With 30 seconds played the launch offers to resume, whereas the history-link test seeds
        // 0 seconds and reaches the start screen directly.
        host.launch { sequenceId = returningUser(secondsPlayed = 30).first }
        host.waitFor("the resume prompt") { host.texts().contains("resumePracticeTitle") }

        host.click("startButton")
        // The account is not a member: the practice start path asks for the membership first
        host.waitForTop<PurchaseViewController>()
        // testPaid is set before purchase is tapped, so the billing client reports the purchase as
        // paid.
        BillingClient.testPaid = true
        host.click("purchase")
        host.waitInTime("the waiver") { host.top is HealthWaiverViewController }
        host.click("agreeText")
        host.waitForTop<LoadingViewController>()
        // The practice requested is the unfinished one, and resuming it does not record it as
        // finished.
        assertEquals(sequenceId, waitForRequest("/practice")["sequenceId"])
        assertTrue(host.server.requestsTo("/recordPracticeFinished").isEmpty())
    }

    @Test
    fun decliningToResumeRecordsThePracticeFinishedNotCompleted() {
        var sequenceId = ""
        host.launch { sequenceId = returningUser(secondsPlayed = 30).first }
        host.waitFor("the resume prompt") { host.texts().contains("resumePracticeTitle") }

        host.click("declineButton")
        assertEquals(sequenceId, waitForRequest("/recordPracticeFinished")["sequenceId"])
        val practice = host.server.account("back@example.com")!!.history.single()
        assertTrue(practice.finished)
        // Declining records the practice as finished with zero practiced seconds, even though 30
        // were played.
        assertEquals(0.0, practice.practicedSeconds, 0.0)
        // The start screen goes on to its start message, and no practice is loaded
        waitForRequest("/message")
        assertFalse(host.stack.any { it is LoadingViewController })
    }

    @Test
    fun sharedPracticeLinkOpensThatPractice() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://evradex.com/share?sequenceId=shared1&~campaign=spring&~channel=mail"))
        host.launch(link)
        host.waitFor("the shared practice prompt") { host.texts().contains("linkedSequenceTitle") }

        host.click("startButton")
        // The account is not a member: the practice start path asks for the membership first
        host.waitForTop<PurchaseViewController>()
        // The latest request other than /manifest must carry the campaign and channel taken from
        // the link's ~campaign and ~channel parameters.
        val later = host.server.requests.last { it.path != "/manifest" }
        assertEquals("spring", later["campaign"])
        assertEquals("mail", later["channel"])
    }

    @Test
    fun historyLinkToTheRunningAppOpensThatPractice() {
        var practiceId = ""
        host.launch { practiceId = returningUser(secondsPlayed = 0).second }
        host.waitFor("the start screen") { host.stack.any { it is StartViewController } }
        host.settle()
        val historyRequests = host.server.requestsTo("/history").size

        // Pausing and stopping, then delivering a new intent and restarting, reproduces a link
        // reaching an app that is already running, so it goes through onNewIntent rather than a
        // fresh launch.
        host.controller.pause().stop()
        host.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://evradex.com/history?practiceId=$practiceId")))
        host.controller.restart().resume()
        host.waitInTime("the practice to open") { host.top is HistoryItemViewController }
        assertEquals(practiceId, (host.top as HistoryItemViewController).item.practiceId)
        // Opening the linked practice fetches the history again.
        assertTrue(host.server.requestsTo("/history").size > historyRequests)
    }

    @Test
    @Config(shadows = [ShadowDeferredAppLink::class], instrumentedPackages = ["com.facebook.applinks"])
    fun deferredAppLinkCampaignGoesWithLaterRequests() {
        // The manifest lists app_link and the purchase screen, so both kinds of event reach
        // /recordEvent.
        host.launch { setEventsToRecord(listOf("app_link", "PurchaseViewController")) }
        host.waitFor("the start screen") { host.stack.any { it is StartViewController } }

        val target = Bundle().apply { putString("target_url", "https://evradex.com/?campaign=autumn&channel=social") }
        // Passes the held handler link data built from an al_applink_data bundle whose target URL
        // holds the campaign and channel, as the SDK would after its query.
        ShadowDeferredAppLink.handler!!.onDeferredAppLinkDataFetched(AppLinkData.createFromAlApplinkData(Intent().putExtra("al_applink_data", target)))
        host.click("STARTPRACTICE")
        host.waitFor("a later event") { host.server.requestsTo("/recordEvent").any { it["name"]!!.contains("PurchaseViewController") } }
        val later = host.server.requestsTo("/recordEvent").last()
        assertEquals("autumn", later["campaign"])
        assertEquals("social", later["channel"])
        assertTrue(host.server.requestsTo("/recordEvent").any { it["name"] == "app_link" })
    }

    @Test
    fun notificationsOpenTheirUrlAndANewTokenGoesWithLaterRequests() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .putExtra(AppActivity.NOTIFICATION_URL_EXTRA, "https://evradex.com/share?sequenceId=shared2")
        host.launch(launch) { setEventsToRecord(listOf("notification_opened")) }
        host.waitFor("the shared practice prompt") { host.texts().contains("linkedSequenceTitle") }

        // Builds the push service with the given intent and runs create and onStartCommand, which
        // is how intents with Firebase's messaging actions reach it.
        fun deliver(intent: Intent) = Robolectric.buildService(AppActivity.PushNotificationService::class.java, intent).create().startCommand(0, 1)
        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token2"))
        // A message that carries a notification URL opens that URL in another activity.
        deliver(Intent("com.google.firebase.MESSAGING_EVENT").putExtra(AppActivity.NOTIFICATION_URL_EXTRA, "https://example.invalid/offer"))
        host.waitFor("the offer to open") { shadowOf(host.activity).peekNextStartedActivity() != null }
        assertEquals("https://example.invalid/offer", shadowOf(host.activity).nextStartedActivity.dataString)
        host.waitFor("the event") { host.server.requestsTo("/recordEvent").any { it["properties"]!!.contains("offer") } }
        // The event recorded after the new token carries that token as fcmToken.
        assertEquals("token2", host.server.requestsTo("/recordEvent").last()["fcmToken"])
    }

    @Test
    fun onlyTheEventsTheManifestListsAreSent() {
        host.launch { setEventsToRecord(listOf("became_visible")) }
        host.waitFor("the listed event") {
            // Event names are prefixed with the screen that sent them.
            host.server.requestsTo("/recordEvent").any { it["name"] == "StartViewController.became_visible" }
        }
        // Waiting for the start message gives the start screen's later events their chance to be
        // sent before the check.
        waitForRequest("/message")
        host.settle()
        // The screen's other events (screen_start…, app.initial_manifest_fetched) stay on the device
        assertTrue(host.server.requestsTo("/recordEvent").all { it["name"]!!.contains("became_visible") })
    }
}
