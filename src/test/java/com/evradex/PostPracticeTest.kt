/*
 * Plays a full practice and then checks the post-practice screen: saving the practice as a
 * favourite, and sending a survey answer and feedback. finishAPractice runs from launch through
 * purchase, waiver and playback to the timeline's end. It returns the one post-practice controller
 * on the stack, since a survey can sit over it. The tests then check the server's recorded
 * requests and accounts.
 */
package com.evradex

import com.android.billingclient.api.BillingClient
import com.evradex.client.controllers.HealthWaiverViewController
import com.evradex.client.controllers.SelectorViewController
import com.evradex.client.controllers.PostPracticeViewController
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.resources.Images
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import stubserver.StubSurvey

@RunWith(AppRunner::class)
class PostPracticeTest {
    private val host = AppHost()

    @After
    fun stop() {
        BillingClient.testPaid = false
        host.stop()
    }

    private val person = Practice(host)

    /** From the start: a practice bought through the purchase screen, played, and its timeline dragged to the end. */
    private fun finishAPractice(): PostPracticeViewController {
        person.openNewPracticeTab()
        host.click("STARTPRACTICE")
        person.buyMembership()
        host.waitForTop<HealthWaiverViewController>()
        host.click("agreeText")
        person.waitForPlayback()
        person.play()
        person.dragTimelineToTheEnd()
        // The screen is sought anywhere on the stack, not only on top, since the survey selector
        // can open over it.
        host.waitFor("the end of the practice") { host.stack.any { it is PostPracticeViewController } }
        return host.stack.filterIsInstance<PostPracticeViewController>().single()
    }

    private fun topTexts() = host.texts(host.top!!.view.root)

    @Test
    fun savesAFinishedPracticeAmongTheFavourites() {
        val postPractice = finishAPractice()
        host.click("saveText")
        host.waitFor("the saved message") { host.viewWithText("practiceSavedMessage") != null }
        host.click("ok")
        // Dismissing the message leaves the same instance on top, and it no longer shows saveText.
        assertEquals(postPractice, host.top)
        assertFalse(topTexts().contains("saveText"))
        val sequenceId = host.server.requestsTo("/updateHistorySequenceFavorited").single()["sequenceId"]
        // The one account with history must mark that sequence id as a favourite.
        assertEquals(true, host.server.accounts.single { it.history.isNotEmpty() }.properties[sequenceId]?.favorite)

        // Closing ends the practice on the start screen, whose history shows it among the favourites
        host.click("backButtonText")
        host.waitForTop<StartViewController>()
        host.clickImage(Images.historyTabIcon)
        // The second toggle is where the favourite is expected.
        host.click("historyToggleSecondLabel")
        host.waitFor("the favourite") { host.viewWithText("practice 20") != null }
    }

    @Test
    fun surveyAnswerAndFeedbackReachTheServerButEmptyFeedbackDoesNot() {
        host.server.start()
        // Survey 7 asks one question with answer ids 1 and 2, labelled good and bad.
        host.server.setPostPracticeSurvey(StubSurvey(7, "surveyQuestion", listOf(1, 2), listOf("good", "bad")))
        finishAPractice()
        host.waitFor("the survey") { host.top is SelectorViewController }
        host.click("bad")
        host.click("selectText")
        host.waitFor("the answer") { host.server.requestsTo("/recordSurveyAnswer").isNotEmpty() }
        // Picking bad, the second label, sends answer id 2.
        assertEquals(listOf("7", "2"), host.server.requestsTo("/recordSurveyAnswer").single().let { listOf(it["surveyId"], it["answerId"]) })

        host.click("feedbackText")
        host.fields().single().setText("great music")
        host.click("submitLabel")
        host.waitFor("the feedback") { host.server.requestsTo("/recordFeedback").isNotEmpty() }
        val feedback = host.server.requestsTo("/recordFeedback").single()
        assertEquals(listOf("great music", "PRACTICE_FEEDBACK"), listOf(feedback["text"], feedback["feedbackType"]))
        // The feedback carries the sequence id of the only practice started.
        assertEquals(host.server.requestsTo("/recordPracticeStarted").single()["sequenceId"], feedback["sequenceId"])

        host.passTime(2000)
        host.click("feedbackText")
        // Submitting with nothing typed returns to the post-practice screen without a second
        // /recordFeedback, which is checked after one more second.
        host.click("submitLabel")
        host.waitForTop<PostPracticeViewController>()
        host.passTime(1000)
        assertEquals(1, host.server.requestsTo("/recordFeedback").size)
    }
}
