/*
 * Builds a password-change screen: a titled header with a back action, an optional line showing
 * the value from controller.getPassword(), two password fields, a save button and a back button,
 * with a full-screen spinner on top. The controller reads the typed values through newPassword and
 * confirmPassword and toggles the spinner with showLoading and hideLoading. The view itself does
 * no checking of the input.
 */
package com.evradex.client.views.menu

import android.view.Gravity
import android.view.View
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.CommonKeyboardType
import com.evradex.client.controllers.menu.UpdatePasswordViewController
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.add
import com.evradex.client.layout.below
import com.evradex.client.layout.centerHorizontal
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.label
import com.evradex.client.layout.matchParent
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.relativeLayoutWithLabel
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.setDefaultBackground
import com.evradex.client.layout.textButton
import com.evradex.client.manifest
import com.evradex.client.widget.SettingsFormField
import com.evradex.client.widget.buttonHeight
import com.evradex.client.widget.hide
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding

class UpdatePasswordView(
  private val controller: UpdatePasswordViewController
) : AbstractView() {

  /**
   * Both fields are lateinit and assigned while root is built during construction, so the getters
   * below read them only after they are set.
   */
  private lateinit var newPasswordField: SettingsFormField
  private lateinit var confirmPasswordField: SettingsFormField

  override val root: _RelativeLayout = relativeLayout {
    setDefaultBackground()

    relativeLayout {
      val header = relativeLayoutWithLabel(
          if (manifest.useAlternateTitles) Strings.alternateUpdatePasswordTitle else Strings.updatePasswordTitle
      ) { controller.onBackPressed() }

      // The label exists only when getPassword() returns non-null; otherwise passwordLabel is null
      // and the first field anchors directly below the header.
      val passwordLabel = controller.getPassword()?.let {
        label(text = it, fontSize = 16, fontWeight = FontWeight.REGULAR, textColor = Color.white) {
          centerHorizontal()
          setMarginEnd(sidePadding)
          below(header)
          setMarginBottom(40)
        }
      }

      // The done action names confirmPasswordField before that field is assigned; this works
      // because the lambda runs later, when the keyboard action fires.
      newPasswordField = add(SettingsFormField(Strings.newPassword, CommonKeyboardType.PASSWORD, 5, null) {
        confirmPasswordField.requestFocus()
      }) {
        below(passwordLabel ?: header)
        setMarginEnd(sidePadding)
      }
      confirmPasswordField = add(SettingsFormField(Strings.confirmPassword, CommonKeyboardType.PASSWORD, 6, null) {
        // Drops focus from the last field and then submits, making the same controller call as the
        // save button.
        confirmPasswordField.clearFocus()
        controller.onSubmitClicked()
      }) {
        below(newPasswordField)
        setMarginEnd(sidePadding)
      }

      val saveButton = roundedTextButton(
          text = controller.getTitle(),
          width = sidePadding,
          onClick = controller::onSubmitClicked,
          textColor = Color.white,
          backgroundColor = Color.brandBlue,
          height = buttonHeight
      ) {
        below(confirmPasswordField)
      }

      textButton(
          onClick = controller::onBackPressed,
          text = Strings.back,
          fontSize = 14,
          fontWeight = FontWeight.SEMIBOLD,
          textColor = Color.white
      ) {
        setSize(matchParent, buttonHeight)
        view.gravity = Gravity.CENTER
        below(saveButton)
      }
    }
    // Added last, so the spinner is stacked above the whole form.
    loadingView = fullScreenSpinner()
  }

  /**
   * Declared without an initializer after root, so the value assigned while building root is not
   * overwritten.
   */
  private lateinit var loadingView: View

  val confirmPassword: String
    get() = confirmPasswordField.text

  fun hideLoading() = loadingView.hide()

  fun showLoading() = loadingView.show()

  val newPassword: String
    get() = newPasswordField.text
}
