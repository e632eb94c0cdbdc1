/*
 * Shows one message, logs that it was seen, and handles its link and any typed feedback. Opening
 * the link records the click over the network, closes the screen and then opens the link's URLs.
 * Submitting sends the feedback once, hides the controls and closes after 1.5 seconds. The closed
 * and submitted flags keep each action to a single effect, and a mandatory message is never closed
 * by these paths.
 */
package com.evradex.client.controllers

import com.evradex.Duration
import com.evradex.client.ViewController
import com.evradex.client.api.FeedbackType
import com.evradex.client.api.LinkType
import com.evradex.client.api.Message
import com.evradex.client.api.RecordFeedbackRequest
import com.evradex.client.api.RecordLinkClickedRequest
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Network
import com.evradex.client.views.MessageView

class MessageViewController(
    val message: Message,
    private val feedbackType: FeedbackType = FeedbackType.OTHER,
    private val sequenceId: String? = null,
    private val duration: Duration? = null,
    private val mandatory: Boolean = false
) : ViewController() {

    private var closed = false
    private var submitted = false

    override val view = MessageView(this)

    /**
     * Mandatory messages can't be closed this way. The closed flag stops a second pop when close
     * is called again, such as by the delayed call after feedback.
     */
    override fun close() {
        if (!mandatory && !closed) {
            closed = true
            super.close()
        }
    }

    override fun onAppear() {
        logEvent("message_seen", mapOf("id" to message.id))
    }

    fun isMandatory(): Boolean = mandatory

    fun openLink() {
        // The message must carry a link; a null link throws here before anything is logged or
        // sent.
        val link = message.link!!
        logEvent("message_link_clicked", mapOf("id" to link.id))
        Network.sendRequest(
            RecordLinkClickedRequest(
                id = link.id,
                linkType = LinkType.MESSAGE
            )
        )
        close()
        App.openUrls(link.urls)
    }

    fun submitFeedback() {
        if (submitted) return

        val messageText = view.getMessageText()
        // Empty text, or text equal to the feedback hint, counts as no feedback: the screen closes
        // without sending.
        if (messageText.isNullOrEmpty() || messageText == message.feedbackHintText) {
            close()
            return
        }

        logClick("submitted_feedback")

        Network.sendRequest(
            RecordFeedbackRequest(
                text = messageText,
                feedbackType = feedbackType,
                messageId = message.id,
                duration = duration,
                sequenceId = sequenceId
            )
        )

        // Once set, a second tap during the 1.5 second delay returns at the top instead of sending
        // again.
        submitted = true
        view.hideControls()
        // For a mandatory message this delayed close does nothing, so the screen stays with its
        // controls hidden.
        App.runAfter(Duration(1.5)) { close() }
    }
}
