/*
 * Builds a full-screen message screen in one of three modes, chosen once from the controller's
 * message: content only, content with a link button, or content with a feedback box and a submit
 * button. The mode drives every branch of the layout: a header at the top, an optional footer
 * pinned to the bottom, and a middle area placed between them. Views created while building are
 * kept in fields so that hideControls can hide them later and getMessageText can read the typed
 * feedback. Fields for views that the current mode does not create stay null.
 */
package com.evradex.client.views

import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.core.view.ViewCompat
import com.evradex.Color
import com.evradex.Duration
import com.evradex.FontWeight
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.Util
import com.evradex.client.controllers.MessageViewController
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.above
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentLeft
import com.evradex.client.layout.below
import com.evradex.client.layout.centerHorizontal
import com.evradex.client.layout.centerVertical
import com.evradex.client.layout.closeKeyboardOnTapAway
import com.evradex.client.layout.customEditText
import com.evradex.client.layout.label
import com.evradex.client.layout.matchParent
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.relativeLayoutWithLabel
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.scrollView
import com.evradex.client.layout.textButton
import com.evradex.client.singleton.App
import com.evradex.client.widget.TextButton
import com.evradex.client.widget.buttonHeight
import com.evradex.client.widget.fadeOut
import com.evradex.client.widget.setBackgroundColor
import com.evradex.client.widget.hide
import com.evradex.client.widget.setTextColor
import com.evradex.client.widget.sidePadding
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.singleLine

class MessageView(controller: MessageViewController) : AbstractView() {
    /**
     * Assigned while root is built, in every mode, so it is set once construction finishes and
     * hideControls can use it without a null check.
     */
    private lateinit var contentLayout: View
    private var linkButton: TextButton? = null
    private var footerButton: TextButton? = null
    private var submitButton: TextButton? = null
    private var hintLabel: View? = null
    private var editText: EditText? = null

    /**
     * displayFeedbackBox is checked before link, so a message with both a link and a feedback box
     * gets FEEDBACK and its link is never shown; with neither, the mode is CONTENT_ONLY.
     */
    private val state = when {
        !controller.message.displayFeedbackBox -> when {
            controller.message.link == null -> MessageViewState.CONTENT_ONLY
            else -> MessageViewState.LINK
        }
        else -> MessageViewState.FEEDBACK
    }

    override val root: _RelativeLayout = relativeLayout {
        relativeLayout {
            resetSize()
            closeKeyboardOnTapAway(App::dismissKeyboard)

            // A null title shows as empty text, and tapping the header backs out only when the
            // message is not mandatory.
            val header = relativeLayoutWithLabel(controller.message.title ?: "", clickFn = if (!controller.isMandatory()) controller::onBackPressed else null)

            // The footer's close/link button calls onBackPressed, so it is left out whenever
            // backing out is not allowed (mandatory) and always for FEEDBACK.
            val hasFooter = when {
                controller.isMandatory() -> false
                state == MessageViewState.FEEDBACK -> false
                else -> true
            }

            val footer = relativeLayout {
                resetSize()
                setMarginHorizontal(sidePadding)
                alignParentBottom()

                // The height is the button part plus the feedback part, and the middle area sits
                // above this footer, so this height is taken from it. For example, non-mandatory
                // LINK gives 60 + 0 = 60, FEEDBACK with the activity flag gives 0 + 290 = 290, and
                // mandatory CONTENT_ONLY gives 0.
                setHeightPx(when {
                    hasFooter -> 60
                    else -> 0
                } + when (state) {
                    MessageViewState.FEEDBACK -> when {
                        Util.hasActivityFlag() -> 290
                        else -> 320
                    }
                    else -> 0
                })

                if (hasFooter) {
                    // Only CONTENT_ONLY and LINK can reach this point, because FEEDBACK has no
                    // footer; CONTENT_ONLY gets the close label and LINK gets the link label.
                    footerButton = textButton(when (state) {
                        MessageViewState.CONTENT_ONLY -> Strings.closeLabel()
                        else -> Strings.linkLabel()
                    }, controller::onBackPressed, fontSize = 14, fontWeight = FontWeight.SEMIBOLD, textColor = Color.primary) {
                        setSize(matchParent, buttonHeight)

                        view.gravity = Gravity.CENTER

                        alignParentLeft()
                    }
                }
            }

            relativeLayout {
                setHeight()
                setMarginHorizontal(sidePadding)

                below(header)
                above(footer)

                // The buttons are created before contentLayout because the LINK branch below
                // anchors contentLayout above linkButton; the !! there depends on this order.
                when (state) {
                    MessageViewState.LINK -> {
                        linkButton = roundedTextButton(controller.message.link!!.title, controller::openLink, fontSize = 16, textColor = Color.primary, backgroundColor = Color.accent) {
                            alignParentBottom(60)
                        }
                    }

                    MessageViewState.FEEDBACK -> {
                        submitButton = roundedTextButton(controller.message.continueButtonText ?: Strings.submitLabel(), controller::submitFeedback, fontSize = 16, textColor = Color.primary, backgroundColor = Color.accent) {
                            alignParentBottom()
                            ViewCompat.setElevation(view, 0.3F)
                        }
                    }

                    else -> Unit
                }

                contentLayout = relativeLayout {
                    below(header)

                    when (state) {
                        // In LINK mode, the content fills the space between the header and the
                        // link button.
                        MessageViewState.LINK -> {
                            setMarginEnd(sidePadding)
                            setHeight()
                            above(linkButton!!)
                        }
                        MessageViewState.FEEDBACK -> {
                            setMarginBottom(when {
                                Util.hasActivityFlag() -> 4
                                else -> 10
                            })
                        }
                        MessageViewState.CONTENT_ONLY -> {
                            setHeight()
                            resetSize()
                        }
                    }

                    // With null content, contentLayout stays empty but still takes its place in
                    // the layout.
                    when (val content = controller.message.content) {
                        null -> Unit
                        else -> when (state) {
                            MessageViewState.FEEDBACK -> {
                                label(content, fontSize = 14, textColor = Color.primary, multiline = true) {
                                    view.gravity = Gravity.LEFT
                                }
                            }
                            else -> {
                                // Outside FEEDBACK mode, the text sits in a vertically centred
                                // scroll view with hidden scrollbars, so long content can scroll.
                                scrollView {
                                    view.isVerticalScrollBarEnabled = false
                                    view.isHorizontalScrollBarEnabled = false
                                    setWidth()
                                    centerVertical()

                                    relativeLayout {
                                        // The activity flag shrinks the text from 25 to 20, which
                                        // matches the smaller sizes chosen under the same flag
                                        // elsewhere.
                                        label(content, fontSize = if (Util.hasActivityFlag()) 20 else 25, textColor = Color.primary, multiline = true) {
                                            view.gravity = Gravity.CENTER
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The edit text is anchored below contentLayout and above submitButton, so it must
                // be built after both; in this mode submitButton was always set earlier, which
                // keeps the !! from failing.
                if (state == MessageViewState.FEEDBACK) {
                    editText = customEditText {
                        setWidth()
                        below(contentLayout, 2)
                        // The gap above the submit button is 15 with the activity flag and 20
                        // without it.
                        above(submitButton!!, when {
                            Util.hasActivityFlag() -> 15
                            else -> 20
                        })
                        setPaddingBottom(10)
                        viewApply {
                            textSize = 16F
                            gravity = Gravity.TOP or Gravity.LEFT

                            setBackgroundColor(Color.primary)
                            setTextColor(Color.secondary)
                            hint = controller.message.feedbackHintText
                            // light gray hint text
                            hintTextColor = -3355444
                            singleLine = false
                            inputType = 0x00020001 // plain text, multi-line
                        }
                    }

                    // Starts fully transparent, so it is invisible until its alpha changes;
                    // hideControls only fades it out.
                    hintLabel = label(Strings.feedbackHint(), fontSize = 23, textColor = Color.primary, multiline = false) {
                        centerHorizontal()
                        alignParentBottom(160)
                        view.alpha = 0.0F
                    }
                }
            }
        }
    }

    /**
     * Hides the content and whichever input and footer views this mode created; the safe calls
     * skip the views that are null in other modes.
     */
    fun hideControls() {
        contentLayout.hide()
        editText?.hide()
        submitButton?.hide()
        footerButton?.hide()

        // hintLabel exists only in FEEDBACK mode.
        if (hintLabel != null) {
            hintLabel!!.fadeOut(duration = Duration.normalize(0.5))
        }
    }

    /**
     * Returns null outside FEEDBACK mode, where no edit text exists; otherwise it returns the
     * current text, which may be empty.
     */
    fun getMessageText(): String? = editText?.text?.toString()
}
