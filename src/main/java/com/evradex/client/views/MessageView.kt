package com.evradex.client.views

import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.core.view.z0_2
import com.evradex.Color
import com.evradex.Duration
import com.evradex.FontWeight
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.Util
import com.evradex.client.controllers.MessageViewController
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.above
import com.evradex.client.layout.alignBottomOf
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentLeft
import com.evradex.client.layout.alignTop
import com.evradex.client.layout.below
import com.evradex.client.layout.centerHorizontal
import com.evradex.client.layout.centerVertical
import com.evradex.client.layout.closeKeyboardOnTapAway
import com.evradex.client.layout.createRelativeLayout
import com.evradex.client.layout.customEditText
import com.evradex.client.layout.fillParent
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
import com.evradex.client.widget.setGone
import com.evradex.client.widget.setTextColor
import com.evradex.client.widget.sidePadding
import lc.g_2

class MessageView(controller: MessageViewController) : AbstractView() {
    private lateinit var contentLayout: View
    private var linkButton: TextButton? = null
    private var footerButton: TextButton? = null
    private var submitButton: TextButton? = null
    private var hintLabel: View? = null
    private var editText: EditText? = null

    /**
     * FEEDBACK wins over a link, so a feedback message never shows the link button; CONTENT_ONLY
     * means a non-feedback message with a null link.
     */
    private val state = when {
        !controller.message.isFeedback() -> when {
            controller.message.link == null -> MessageViewState.CONTENT_ONLY
            else -> MessageViewState.LINK
        }
        else -> MessageViewState.FEEDBACK
    }

    override val root: _RelativeLayout = createRelativeLayout {
        relativeLayout {
            closeKeyboardOnTapAway(App::closeKeyboard)

            // A mandatory message gets no dismiss action, so the user cannot back out from the
            // header.
            val header = relativeLayoutWithLabel(controller.message.title ?: "", dismissAction = if (!controller.isMandatory()) controller::onBackClicked else null)

            // The footer's close/link button calls onBackClicked, so it is left out whenever
            // backing out is not allowed (mandatory) and always for FEEDBACK.
            val hasFooter = when {
                controller.isMandatory() -> false
                state == MessageViewState.FEEDBACK -> false
                else -> true
            }

            val footer = relativeLayout {
                horizontalMargin = sidePadding
                fillParent()

                // Footer height is the sum of the button row and the feedback area: a
                // non-mandatory LINK or CONTENT_ONLY message gets 60 + 0 = 60, while FEEDBACK gets
                // 0 + 290 = 290 with the activity flag, or 0 + 320 without it.
                heightPx = when {
                    hasFooter -> 60
                    else -> 0
                } + when (state) {
                    MessageViewState.FEEDBACK -> when {
                        Util.hasActivityFlag() -> 290
                        else -> 320
                    }
                    else -> 0
                }

                if (hasFooter) {
                    footerButton = textButton(when (state) {
                        MessageViewState.CONTENT_ONLY -> Strings.closeLabel()
                        else -> Strings.linkLabel()
                    }, controller::onBackClicked, textSize = 14, weight = FontWeight.SEMIBOLD, textColor = Color.primary) {
                        size(matchParent, buttonHeight)

                        view.gravity = Gravity.CENTER

                        alignParentLeft()
                    }
                }
            }

            relativeLayout {
                fillHeight()
                horizontalMargin = sidePadding

                alignTop(header)
                alignBottomOf(footer)

                // The buttons are built before contentLayout because contentLayout aligns against
                // linkButton in the LINK state.
                when (state) {
                    MessageViewState.LINK -> {
                        // The non-null assertion holds because LINK is chosen only when the link
                        // is non-null.
                        linkButton = roundedTextButton(controller.message.link!!.title, controller::linkClicked, textSize = 16, textColor = Color.primary, backgroundColor = Color.accent) {
                            alignParentBottom(60)
                        }
                    }

                    MessageViewState.FEEDBACK -> {
                        submitButton = roundedTextButton(controller.message.submitLabel ?: Strings.submitLabel(), controller::submitClicked, textSize = 16, textColor = Color.primary, backgroundColor = Color.accent) {
                            fillParent()
                            z0_2.g0(view, 0.3F)
                        }
                    }

                    else -> Unit
                }

                // The lateinit contentLayout is always assigned here while root is built, so
                // hideControls can use it in every state.
                contentLayout = relativeLayout {
                    alignTop(header)

                    when (state) {
                        MessageViewState.LINK -> {
                            marginEnd = sidePadding
                            fillHeight()
                            // linkButton was assigned just above in the same LINK branch.
                            alignBottomOf(linkButton!!)
                        }
                        MessageViewState.FEEDBACK -> {
                            marginBottom = when {
                                Util.hasActivityFlag() -> 4
                                else -> 10
                            }
                        }
                        MessageViewState.CONTENT_ONLY -> {
                            fillHeight()
                            fillParent()
                        }
                    }

                    // A null content leaves contentLayout empty, but the layout itself still
                    // exists for the views that align to it.
                    when (val content = controller.message.content) {
                        null -> Unit
                        else -> when (state) {
                            MessageViewState.FEEDBACK -> {
                                label(content, textSize = 14, textColor = Color.primary, wrapHeight = true) {
                                    view.gravity = Gravity.LEFT
                                }
                            }
                            else -> {
                                // Non-feedback text sits in a scroll view so that long content
                                // stays reachable inside the space fixed by the header and footer.
                                scrollView {
                                    view.isVerticalScrollBarEnabled = false
                                    view.isHorizontalScrollBarEnabled = false
                                    fillWidth()
                                    centerVertical()

                                    relativeLayout {
                                        label(content, textSize = if (Util.hasActivityFlag()) 20 else 25, textColor = Color.primary, wrapHeight = true) {
                                            view.gravity = Gravity.CENTER
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The edit text and hint label exist only for FEEDBACK, which is why
                // getMessageText and hideControls treat them as nullable.
                if (state == MessageViewState.FEEDBACK) {
                    editText = customEditText {
                        fillWidth()
                        above(contentLayout, 2)
                        // submitButton is non-null here because it was created in the FEEDBACK
                        // branch above.
                        below(submitButton!!, when {
                            Util.hasActivityFlag() -> 15
                            else -> 20
                        })
                        paddingBottom = 10
                        viewApply {
                            textSize = 16F
                            gravity = Gravity.TOP or Gravity.LEFT

                            setBackgroundColor(Color.primary)
                            setTextColor(Color.secondary)
                            hint = controller.message.hint
                            // light gray hint text
                            g_2.c(this, -3355444)
                            g_2.g(this, false)
                            inputType = 0x00020001 // plain text, multi-line
                        }
                    }

                    hintLabel = label(Strings.feedbackHint(), textSize = 23, textColor = Color.primary, wrapHeight = false) {
                        centerHorizontal()
                        alignParentBottom(160)
                        // The hint label starts fully transparent.
                        view.alpha = 0.0F
                    }
                }
            }
        }
    }

    /**
     * Optional views are hidden with safe calls because which of them exist depends on the state.
     */
    fun hideControls() {
        contentLayout.setGone()
        editText?.setGone()
        submitButton?.setGone()
        footerButton?.setGone()

        if (hintLabel != null) {
            hintLabel!!.fadeOut(duration = Duration.normalize(0.5))
        }
    }

    /**
     * This returns null for any message that is not FEEDBACK.
     */
    fun getMessageText(): String? = editText?.text?.toString()
}
