/*
 * Builds a full-screen message screen from a Message: a title, a body, and optionally a feedback
 * box or a link button, all laid out with Anko in the init block. Clicks drive everything after
 * that. The link button logs and records the click, then opens an in-app web view or the browser.
 * The submit button posts any typed feedback, fades in a thank-you label and calls onBackClicked
 * after a delay. onBackClicked moves on only when a next view controller class was given: it
 * unwinds this screen and pushes that class. The lateinit layout fields are assigned during init,
 * so the click handlers depend on construction having finished.
 */
package com.evradex

import android.animation.LayoutTransition
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evradex.api.LinkType
import com.evradex.api.Message
import com.evradex.api.RecordFeedbackRequest
import com.evradex.api.RecordLinkClickedRequest
import com.evradex.layout.animateOut
import com.evradex.layout.hideKeyboard
import com.evradex.layout.makeSlim
import com.evradex.singleton.App
import com.evradex.singleton.Logger
import com.evradex.singleton.Network
import com.evradex.widget.BlurView
import com.evradex.widget.CustomEditText
import com.evradex.widget.Icon
import com.evradex.widget.Label
import com.evradex.widget.TextButton
import com.evradex.widget.ViewController
import kotlin.reflect.KClass
import org.jetbrains.anko.UI
import org.jetbrains.anko.above
import org.jetbrains.anko.below
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent

/**
 * nextViewControllerClass decides the look and the exit. When it is non-null the screen gets a
 * blurred backdrop, a back button and a visible submit button. When it is null the screen gets a
 * dark tint, no back button, an invisible submit button and an ignored back action.
 */
class MessageViewController(
    private val message: Message,
    private val sequenceId: String? = null,
    private val sequenceTime: Duration? = null,
    private val nextViewControllerClass: KClass<out ViewController>?
) : ViewController() {
    override val view: View

    /**
     * feedbackBox and thanks are created only when message.displayFeedbackBox is true, and stay
     * null otherwise.
     */
    private var feedbackBox: EditText? = null
    var thanks: View? = null
    /**
     * Set inside init. title is also the anchor for the content label's below rule.
     */
    lateinit var title: View
    lateinit var content: View
    lateinit var submitButton: TextButton
    lateinit var innerLayout: View

    override fun onUnwind() {
        // Closes the soft keyboard that the feedback box may have opened, so it does not stay up
        // after this screen unwinds.
        feedbackBox?.hideKeyboard()
    }

    override fun onViewBecameVisible() {
        // Logged on every call, so one instance can log this event more than once.
        Logger.logEvent("message_seen", (mapOf("id" to message.id)))
    }

    private fun linkClicked() {
        // This method is wired only to the link button, which init creates only when message.link
        // is non-null, so the non-null assertion holds on that path.
        Logger.logEvent("message_link_clicked", (mapOf("id" to message.link!!.id)))
        Network.post(RecordLinkClickedRequest(
            message.link.id,
            LinkType.MESSAGE
        ))
        // The web view gets only the first URL and requires webViewTitle. Otherwise the whole URL
        // list goes to App.openWeb.
        if (message.link.useWebView) {
            App.pushViewController(WebViewViewController(message.link.urls[0], message.link.webViewTitle!!))
        } else {
            App.openWeb(message.link.urls)
        }
    }

    private fun submitClicked() {
        // Disabled first so repeated taps cannot post the feedback twice or schedule several
        // delayed back navigations.
        submitButton.isEnabled = false
        val feedback = feedbackBox?.text?.toString()
        // feedback is null when no box exists and empty when nothing was typed. Both cases leave
        // at once. Text made only of spaces still counts as feedback and is posted.
        if (!feedback.isNullOrEmpty()) {
            Logger.logEvent("submitted_feedback")
            Network.post(RecordFeedbackRequest(
                feedback,
                sequenceTime,
                message.id,
                sequenceId
            ))

            // The assertions hold here because non-empty feedback can only come from the box, and
            // thanks is created together with it.
            feedbackBox!!.animateOut()
            // thanks starts at alpha 0 and is placed in the same slot above the submit button as
            // the box, so it fades in over 500 ms where the box was.
            thanks!!.animate().alpha(1f).setDuration(500).start()

            // Waits 1.5 seconds so the thank-you text can be read before leaving.
            App.delay(seconds(1.5)) {
                onBackClicked()
            }
        } else {
            onBackClicked()
        }
    }

    override fun onBackClicked() {
        // Without a next view controller, back is ignored
        if (nextViewControllerClass != null) {
            // Unwinds before pushing, so the next screen replaces this one instead of stacking on
            // top of it.
            App.unwind()
            App.pushViewController(nextViewControllerClass)
        }
    }

    init {
        view = App.activity.UI {
            relativeLayout {

                // Makes the platform animate children being added, removed or changing visibility
                // in this layout.
                setLayoutTransition(LayoutTransition())

                if (nextViewControllerClass != null) {
                    ankoView({ BlurView(it) }, 0) {
                        id = R.id.blur_view
                        scaleType = ImageView.ScaleType.FIT_XY
                        layoutParams = RelativeLayout.LayoutParams(matchParent, matchParent)
                        // Blur the background of the topmost view controller, or its whole view
                        App.activity.viewControllers.lastOrNull()?.view?.let { underView ->
                            setUnderView(
                                underView.findViewById<View>(R.id.background)
                                    ?: underView.findViewById<View>(R.id.blur_view)
                                    ?: underView
                            )
                        }
                        // Tapping the backdrop unwinds directly, bypassing onBackClicked, so the
                        // next view controller is not pushed on this path.
                        setOnClickListener { App.unwind() }
                    }

                    ankoView({ Icon(it) }, 0) {
                        id = R.id.back_button
                        setImageResource(R.drawable.left_arrow_icon)
                        setOnClickListener { onBackClicked() }
                    }.lparams {
                        width = dip(50)
                        height = dip(50)
                        // Tablets get a 4 dp inset from the top-left corner. Phones get only a 24
                        // dp top margin.
                        if (App.isTablet) {
                            topMargin = dip(4)
                            leftMargin = dip(4)
                        } else {
                            topMargin = dip(24)
                        }
                    }
                } else {
                    // Without a next class, a semi-transparent dark view fills the screen behind
                    // the text.
                    imageView {
                        setBackgroundResource(R.color.dark_transparent_background)
                    }.lparams {
                        width = matchParent
                        height = matchParent
                    }
                }

                title = ankoView({ Label(it) }, 0) {
                    makeSlim()
                    text = message.title
                    // Uses the message's size when given, so 30 gives 30f and null gives the 25f
                    // default.
                    textSize = message.titleFontSize?.toFloat() ?: 25f
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                }.lparams {
                    topMargin = dip(64)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }

                content = ankoView({ Label(it) }, 0) {
                    text = message.content
                    textSize = message.contentFontSize?.toFloat() ?: 18f
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                }.lparams {
                    width = dip(300)
                    // The body is 230 dp tall when a feedback box or link button needs the lower
                    // area, and 430 dp otherwise.
                    height = if (message.displayFeedbackBox || message.link != null) dip(230) else dip(430)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    below(title)
                    topMargin = dip(12)
                }

                innerLayout = relativeLayout {
                    // Lets the bottom-aligned controls be padded clear of the system bars.
                    setFitsSystemWindows(true)

                    submitButton = ankoView({ TextButton(it) }, 0) {
                        // An explicit continueButtonText wins. Otherwise the label is the submit
                        // string when there is a feedback box and the continue string when there
                        // is not.
                        text = if (message.continueButtonText == null) {
                            if (message.displayFeedbackBox) {
                                Strings.submit
                            } else {
                                Strings.continueStr
                            }
                        } else {
                            message.continueButtonText
                        }
                        textSize = 23f
                        org.jetbrains.anko.g.d(this, dip(22))
                        // INVISIBLE rather than GONE keeps the button's space, so the views placed
                        // above(submitButton) keep their positions.
                        visibility = if (nextViewControllerClass != null) View.VISIBLE else View.INVISIBLE
                        makeSlim()
                        setOnClickListener { submitClicked() }
                    }.lparams {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }

                    if (message.displayFeedbackBox) {
                        feedbackBox = ankoView({ CustomEditText(it) }, 0) {
                            setBackgroundResource(R.drawable.edit_text_background)
                            setTextColor(resources.getColor(R.color.black))
                            setSingleLine(false)
                            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

                            setOnFocusChangeListener { _, hasFocus ->
                                if (hasFocus) {
                                    // Focusing the box switches the label to the submit string,
                                    // even if continueButtonText had replaced it.
                                    submitButton.text = Strings.submit
                                }
                            }
                        }.lparams {
                            width = dip(280)
                            height = dip(120)
                            addRule(RelativeLayout.CENTER_HORIZONTAL)
                            above(submitButton)
                            // The box sits 80 dp above the submit button, and thanks and the link
                            // button use 90 dp.
                            bottomMargin = dip(80)
                        }

                        thanks = ankoView({ Label(it) }, 0) {
                            text = Strings.thanks
                            textSize = 23f
                            alpha = 0f
                        }.lparams {
                            addRule(RelativeLayout.CENTER_HORIZONTAL)
                            above(submitButton)
                            bottomMargin = dip(90)
                        }
                    }

                    if (message.link != null) {
                        ankoView({ TextButton(it) }, 0) {
                            text = message.link.label
                            textSize = 23f
                            setOnClickListener { linkClicked() }
                        }.lparams {
                            addRule(RelativeLayout.CENTER_HORIZONTAL)
                            above(submitButton)
                            bottomMargin = dip(90)
                        }
                    }
                }.lparams {
                    width = matchParent
                    height = wrapContent
                    // Pinned to the bottom of the screen and only as tall as its children.
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
            }
        }.view
    }
}
