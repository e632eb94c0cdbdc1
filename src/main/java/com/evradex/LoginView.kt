/*
 * Builds the login screen entirely in code. It layers a full-screen background image, a logo, a
 * tagline and an optional close icon, then two bottom-anchored panels that cross-fade into each
 * other. The front panel offers email, Facebook and Google buttons. The back panel holds the email
 * and password fields, a forgot-password link, and submit and back buttons. User actions go to the
 * supplied LoginCallbacks, and the host reads the entered text through the email and password
 * getters. The view also listens for focus on both fields so it can lift the back panel while one
 * of them is being edited.
 */
package com.evradex

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import com.evradex.layout.assignId
import com.evradex.layout.hide
import com.evradex.layout.show
import com.evradex.layout.spinner
import com.evradex.singleton.App
import com.evradex.widget.CustomEditText
import com.evradex.widget.TextButton
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.above
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.below
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.sameBottom
import org.jetbrains.anko.sameLeft
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.view

/**
 * The only constructor takes the callbacks, so this view cannot be inflated from XML and must be
 * created in code.
 */
@SuppressLint("ViewConstructor")
class LoginView(callbacks: LoginCallbacks) : _RelativeLayout(App.context), View.OnFocusChangeListener {
    /**
     * These are assigned inside init, and click lambdas created there read them; clicks only
     * arrive after init has finished, so lateinit is enough.
     */
    private lateinit var emailField: EditText
    private lateinit var passwordField: EditText
    private lateinit var front: View
    private lateinit var back: View
    /**
     * This is assigned as the last child, so the relative layout draws it above every other view.
     */
    private val spinner: View
    private lateinit var backTextButton: TextButton

    /**
     * Both getters read the live field text on each call and return an empty string when the field
     * is blank.
     */
    val email: String
        get() = emailField.text.toString()
    val password: String
        get() = passwordField.text.toString()

    fun hideSpinner() = spinner.hide()

    fun showSpinner() = spinner.show()

    /**
     * Focus can only be granted to a visible field, so this has effect once the back panel is
     * shown; the resulting focus change then lifts the panel.
     */
    fun focusEmail() {
        emailField.requestFocus()
    }

    // Raises the form while either field has focus.
    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        (back.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            dip(if (emailField.hasFocus() || passwordField.hasFocus()) 210 else 0)
        // The margin is tested against both fields rather than hasFocus, so one field losing focus
        // keeps the 210dp lift while the other holds it. Changing the margin in place does not
        // re-layout by itself, so requestLayout is needed. If the params are not margin params,
        // nothing changes.
        back.requestLayout()
    }

    /**
     * Children are added in drawing order, and assignId gives anchors the ids that relative rules
     * such as below and above need.
     */
    init {
        // Being clickable, the background swallows touches that hit no control.
        imageView {
            imageResource = R.drawable.login_background
            scaleType = ImageView.ScaleType.CENTER_CROP
            isClickable = true
        }.lparams(width = matchParent, height = matchParent)

        val logo = imageView {
            assignId()
            imageResource = R.drawable.login_logo
        }.lparams {
            width = dip(223)
            height = dip(39)
            alignParentTop()
            topMargin = dip(60)
            centerHorizontally()
        }

        // The close icon is added only when the settings allow closing.
        if (App.settings.canCloseLogin)
            icon {
                imageResource = R.drawable.close_icon
                setOnClickListener {
                    callbacks.onClose()
                }
            }.lparams {
                width = dip(50)
                height = dip(50)
                topMargin = dip(24)
                leftMargin = dip(8)
            }

        textButton {
            text = Strings.loginTagline
            textSize = 18f
        }.lparams {
            centerHorizontally()
            below(logo)
            topMargin = dip(12)
        }

        // Each button is 54dp tall and pinned to the panel bottom. With margins of 30, 109 and
        // 188, they span 30–84, 109–163 and 188–242dp, which leaves 25dp gaps. The Google button's
        // top meets the 242dp panel top.
        front = relativeLayout {
            assignId()

            createFatButton(text = Strings.loginWithEmail, backgroundColorResource = R.color
                    .blue_button_color, bottomMargin = dip(30)) {
                // The front panel is hidden only after its fade ends, so it stops taking taps. The
                // back panel is shown before it fades in from alpha 0.
                front.animate().alpha(0.0f).withEndAction { front.hide() }.setDuration(150).start()
                back.show()
                back.animate().alpha(1.0f).setDuration(150).start()
            }

            createFatButton(
                text = Strings.loginWithFacebook,
                iconResource = R.drawable.facebook_login_icon,
                backgroundColorResource = R.color.facebook_blue,
                bottomMargin = dip(109)
            ) {
                callbacks.onFacebookLogin()
            }

            createFatButton(
                text = Strings.loginWithGoogle,
                iconResource = R.drawable.google_login_icon,
                textColorResource = R.color.google_login_text_color,
                backgroundColorResource = R.color.white,
                bottomMargin = dip(188)
            ) {
                callbacks.onGoogleLogin()
            }
        }.lparams {
            width = dip(315)
            height = dip(242)
            centerHorizontally()
            alignParentBottom()
            bottomMargin = dip(12)
        }

        // The back panel starts transparent and GONE, so it takes no space or touches until the
        // email button is used.
        back = relativeLayout {
            alpha = 0.0f
            visibility = View.GONE

            backTextButton = createFatButton(
                text = Strings.back,
                backgroundColorResource = android.R.color.transparent,
                bottomMargin = dip(14)
            ) {
                // Focus is cleared first so onFocusChange drops the lift back to 0 before the
                // panel fades out.
                emailField.clearFocus()
                passwordField.clearFocus()

                front.show()
                front.animate().alpha(1.0f).setDuration(150).start()
                back.animate().alpha(0.0f).withEndAction { back.hide() }.setDuration(150).start()
            }

            // With margin 68, the submit button spans 68–122dp and sits directly on the back
            // button, which spans 14–68dp.
            val submitButton = createFatButton(
                text = Strings.submit,
                backgroundColorResource = R.color.blue_button_color,
                bottomMargin = dip(68)
            ) {
                callbacks.onSubmit()
            }

            val forgotPasswordButton = textButton {
                assignId()
                text = Strings.forgotPassword
                textSize = 13f
                setOnClickListener {
                    callbacks.onForgotPassword()
                }
            }.lparams {
                leftMargin = dip(13)
                above(submitButton)
                bottomMargin = dip(18)
            }

            // The fields are built bottom-up because each one is placed above its anchor. Password
            // goes above the forgot link, then email goes above the password field.
            passwordField = createTextField(forgotPasswordButton) {
                hint = Strings.passwordHint
                imeOptions = EditorInfo.IME_ACTION_GO
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                onFocusChangeListener = this@LoginView
                // The GO key clears focus and clicks submit, so it follows the same path as a tap.
                // Returning true consumes the action.
                setOnEditorActionListener { _, _, _ ->
                    passwordField.clearFocus()
                    submitButton.performClick()
                    true
                }
            }

            emailField = createTextField(passwordField) {
                hint = Strings.emailHint
                imeOptions = EditorInfo.IME_ACTION_NEXT
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                onFocusChangeListener = this@LoginView
                // The NEXT key moves focus to the password field explicitly and consumes the
                // action.
                setOnEditorActionListener { _, _, _ ->
                    passwordField.requestFocus()
                    true
                }
            }
        }.lparams {
            width = dip(315)
            height = dip(300)
            centerHorizontally()
            alignParentBottom()
        }

        spinner = spinner()
    }

    companion object {
        /**
         * The button is full width, 54dp tall and pinned to the parent bottom, so its vertical
         * place comes only from bottomMargin, which callers pass already in pixels.
         */
        private fun _RelativeLayout.createFatButton(
            text: String,
            textColorResource: Int? = null,
            iconResource: Int? = null,
            backgroundColorResource: Int,
            bottomMargin: Int,
            onClick: () -> Unit
        ): TextButton {
            val button = textButton {
                assignId()
                this.text = text.toUpperCase()
                // When the color is null, textButton's default text color is kept.
                textColorResource?.let { this.textColorResource = it }
                textSize = 14f
                backgroundDrawable = GradientDrawable().apply {
                    cornerRadius = dip(5).toFloat()
                    setColor(ContextCompat.getColor(context, backgroundColorResource))
                }
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                gravity = Gravity.CENTER
                setOnClickListener { onClick() }
            }.lparams {
                height = dip(54)
                width = matchParent
                alignParentBottom()
                this.bottomMargin = bottomMargin
            }

            // The icon is added after the button so it draws on top. It is aligned to the button's
            // left and bottom edges and inset 45dp and 2dp.
            if (iconResource != null) {
                imageView {
                    imageResource = iconResource
                }.lparams {
                    sameLeft(button)
                    sameBottom(button)
                    leftMargin = dip(45)
                    this.bottomMargin = dip(2)
                }
            }

            return button
        }

        // Stacks a separator line, the field background and the field itself above belowView.
        private fun _RelativeLayout.createTextField(belowView: View, init: EditText.() -> Unit): CustomEditText {
            // Both the separator and the 48dp field end 15dp above the anchor. The 47dp background
            // sits on top of the separator, so together they cover the field's full 48dp exactly.
            val separator = view {
                assignId()
                backgroundColorResource = R.color.white
            }.lparams {
                width = matchParent
                height = dip(1)
                above(belowView)
                bottomMargin = dip(15)
            }

            view {
                backgroundColorResource = R.color.login_text_field_background
            }.lparams {
                width = matchParent
                height = dip(47)
                above(separator)
            }

            // init runs after the defaults, so callers can override them. The returned field can
            // then serve as the anchor for the next field up.
            return customEditText {
                assignId()
                textSize = 17f
                singleLine = true
                backgroundResource = android.R.color.transparent

                init()
            }.lparams {
                width = matchParent
                horizontalMargin = dip(10)
                height = dip(48)
                above(belowView)
                bottomMargin = dip(15)
            }
        }
    }
}
