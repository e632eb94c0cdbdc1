/*
 * Builds the sign-in screen: a background, a header of two HTML labels, a bottom-anchored form
 * with optional social buttons, email and password fields, a submit button, and a full-screen
 * spinner. Taps on buttons go straight to SignInViewController, and the typed values are read back
 * through getEmail and getPassword. The spinner is toggled with showProgress and hideProgress. The
 * view listens to focus changes on both fields. While either field is focused, the form is raised
 * and the header, social row and prompt fade out; when neither is focused, the keyboard is hidden
 * and they fade back in.
 */
package com.evradex.client.views

import android.content.Context
import android.text.Html
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.Util
import com.evradex.client.controllers.SignInViewController
import com.evradex.client.layout.HorizontalGravity
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.VerticalGravity
import com.evradex.client.layout._LinearLayout
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.add
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.backgroundImageView
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageButton
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.textButton
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.wrap
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.singleton.activity
import com.evradex.client.widget.CustomEditText
import com.evradex.client.widget.Label
import com.evradex.client.widget.TextButton
import com.evradex.client.widget.buttonHeight
import com.evradex.client.widget.fadeIn
import com.evradex.client.widget.fadeOut
import com.evradex.client.widget.hide
import com.evradex.client.widget.roundedDrawable
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding
import org.jetbrains.anko.backgroundDrawable

/**
 * The view is its own focus listener, so one handler sees focus changes from both fields.
 */
internal class SignInView(controller: SignInViewController) : AbstractView(), View.OnFocusChangeListener {

    private lateinit var progressView: View

    private lateinit var formLayout: _LinearLayout

    private lateinit var socialLayout: _LinearLayout

    /**
     * Null when the controller reports no enabled features, and listOfNotNull then leaves it out
     * of the fade list.
     */
    private var messageLabel: Label? = null

    private lateinit var emailField: EditText

    private lateinit var passwordField: EditText

    private lateinit var submitButton: TextButton

    private var titleLabel: Label? = null

    private var subtitleLabel: Label? = null

    /**
     * Children are added in drawing order, so the background is at the bottom and the spinner
     * added last lies over everything when shown.
     */
    override val root: _RelativeLayout = relativeLayout {
        backgroundImageView(Images.signInBackground)

        // Tapping outside the text fields takes the focus away from them
        add(View(activity)) {
            resetSize()
            onClick {
                clearFieldFocus()
            }
        }

        verticalLayout(spacing = 10) {
            setMarginHorizontal(if (Util.hasActivityFlag) 30 else 40)
            alignParentTop(30, true)

            // The title shows the controller's privacy text and the subtitle its terms text, each
            // rendered through showHtml.
            titleLabel = controller.getPrivacyUrl().let { text ->
                label(
                    fontSize = 20,
                    fontWeight = FontWeight.MEDIUM,
                    textColor = Color.textColor(),
                    textAlign = TextAlign.CENTER,
                    multiline = true
                ) {
                    setWidth()
                    showHtml(text)
                }
            }

            subtitleLabel = controller.getTermsUrl().let { text ->
                label(
                    fontSize = 14,
                    fontWeight = FontWeight.MEDIUM,
                    textColor = Color.textColor(),
                    textAlign = TextAlign.CENTER,
                    multiline = true
                ) {
                    setWidth()
                    showHtml(text)
                }
            }
        }

        // The form is pinned to the bottom with a 30 margin, and onFocusChange later rewrites this
        // same bottom margin to move it.
        formLayout = verticalLayout(spacing = 15) {
            alignParentBottom(30)
            setWidth()

            // The row is created even when no provider is enabled; it is then empty but is still
            // faded along with the header.
            socialLayout = horizontalLayout(
                verticalGravity = VerticalGravity.CENTER_VERTICAL,
                horizontalGravity = HorizontalGravity.CENTER_HORIZONTAL,
                spacing = 12
            ) {
                // One image button is added per provider enabled in the manifest, and each click
                // goes to the controller's matching handler.
                if (manifest.googleLoginEnabled) {
                    imageButton(Images.googleButton, controller::onGoogleLoginClicked)
                }

                if (manifest.facebookLoginEnabled) {
                    imageButton(Images.facebookButton, controller::onFacebookLoginClicked)
                }
            }

            // The prompt is shown only for a feature count above zero; a count of 0 leaves
            // messageLabel null.
            messageLabel = if (controller.getEnabledFeatureCount() > 0) {
                label(
                    Strings.emailSignInPrompt,
                    fontSize = 15,
                    fontWeight = FontWeight.REGULAR,
                    textColor = Color.textColor(),
                    textAlign = TextAlign.CENTER
                ) {
                    setWidth()
                }
            } else null

            emailField = loginTextInput {
                hint = Strings.emailHint
                imeOptions = EditorInfo.IME_ACTION_NEXT
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

                onFocusChangeListener = this@SignInView

                // Returning true marks the editor action as handled, so the keyboard's Next action
                // only moves focus to the password field.
                setOnEditorActionListener { _, _, _ -> focusPassword() }
            }

            passwordField = loginTextInput {
                hint = Strings.passwordHint
                imeOptions = EditorInfo.IME_ACTION_GO
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                onFocusChangeListener = this@SignInView

                // The keyboard's Go action submits the form exactly as a tap on the submit button
                // would.
                setOnEditorActionListener { _, _, _ -> submitFromPassword() }
            }

            // In the sign-up flow, the submit button gets the sign-up text and the forgot-password
            // link below is not added.
            val submitButtonText = if (controller.isSignUpFlow()) {
                Strings.signUpSubmit
            } else {
                Strings.signInSubmit
            }
            submitButton = roundedTextButton(
                submitButtonText,
                fontSize = 16,
                fontWeight = FontWeight.BOLD,
                textColor = Color.textColor(),
                width = sidePadding,
                height = buttonHeight,
                backgroundColor = Color.brandBlue,
                onClick = controller::onEmailSignInClicked
            )

            if (!controller.isSignUpFlow()) {
                textButton(
                    Strings.forgotPassword,
                    fontSize = 12,
                    fontWeight = FontWeight.MEDIUM,
                    textAlign = TextAlign.CENTER,
                    onClick = controller::onForgotPasswordClicked
                )
            }
        }
        progressView = fullScreenSpinner()
    }

    /**
     * Clearing focus fires onFocusChange, which then hides the keyboard and fades the header back
     * in.
     */
    private fun clearFieldFocus() {
        if (emailField.hasFocus()) {
            emailField.clearFocus()
        }

        if (passwordField.hasFocus()) {
            passwordField.clearFocus()
        }
    }

    /**
     * This shared factory is used for both fields: sidePadding wide, 50 px high, 25 horizontal
     * padding, and 14-size text on a rounded translucent gray background. The caller's init runs
     * last, so its settings apply on top of these defaults.
     */
    private fun LayoutView<*, out _LinearLayout>.loginTextInput(init: CustomEditText.() -> Unit): CustomEditText =
        add(CustomEditText()) {
            setWidth(sidePadding)

            setHeightPx(50)

            setPaddingHorizontal(25)

            viewApply {
                textSize = 14f

                backgroundDrawable = roundedDrawable(25, Color.translucentGray)

                init()
            }
        }

    /**
     * The manifest's terms and privacy texts are HTML; their links open when tapped.
     */
    private fun LayoutView<*, out Label>.showHtml(text: String) {
        view.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returning true tells the editor the action was handled.
     */
    private fun focusPassword(): Boolean {
        passwordField.requestFocus()
        return true
    }

    private fun submitFromPassword(): Boolean {
        // Focus is cleared before the click so onFocusChange lowers the form and hides the
        // keyboard; performClick then runs controller::onEmailSignInClicked.
        passwordField.clearFocus()
        submitButton.performClick()
        return true
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Both fields are checked instead of the hasFocus argument, so focus still held by either
        // field counts as the form being focused.
        val formHasFocus = emailField.hasFocus() || passwordField.hasFocus()

        // While a field is focused the form is lifted above the keyboard
        formLayout.wrap().setMarginBottom(if (!formHasFocus) {
            30
        } else {
            230 + 80
        })
        // The changed margin only takes effect on the next layout pass, so one is requested here.
        formLayout.requestLayout()

        // listOfNotNull drops messageLabel when no prompt was built, so only existing views are
        // faded.
        val views = listOfNotNull(titleLabel, subtitleLabel, socialLayout, messageLabel)

        if (!formHasFocus) {
            val imm: InputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden using the root's window token, and only on the path where
            // neither field has focus.
            imm.hideSoftInputFromWindow(root.getWindowToken(), 0)

            views.forEach {
                it.fadeIn(SignInViewConstants.animationDuration)
            }
        } else {
            views.forEach {
                it.fadeOut(SignInViewConstants.animationDuration)
            }
        }
    }

    /**
     * Focusing the email field also triggers onFocusChange, which raises the form and fades the
     * header out.
     */
    fun focusEmail() {
        emailField.requestFocus()
    }

    /**
     * Returns the field text as typed, without trimming, and an empty string when nothing was
     * entered.
     */
    fun getEmail(): String = emailField.getText().toString()

    fun getPassword(): String = passwordField.getText().toString()

    fun showProgress() {
        progressView.show()
    }

    fun hideProgress() {
        progressView.hide()
    }
}
