/*
 * Builds a screen that asks for one value: the controller supplies the title, label, keyboard type
 * and starting text, and it receives the entered text on submit. The header, field, submit button
 * and back button are each placed below the one added before, so they must be created in this
 * order. Submitting reads the field's text at that moment, whether it comes from the submit button
 * or from the keyboard's done action.
 */
package com.evradex.client.views

import android.view.Gravity
import android.view.inputmethod.EditorInfo
import com.evradex.FontWeight
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.TextInputViewController
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.add
import com.evradex.client.layout.below
import com.evradex.client.layout.matchParent
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.relativeLayoutWithLabel
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.setDefaultBackground
import com.evradex.client.layout.textButton
import com.evradex.client.widget.SettingsFormField
import com.evradex.client.widget.buttonHeight
import com.evradex.client.widget.sidePadding

/**
 * One text field under the controller's title, with submit and back.
 */
class TextInputView(private val controller: TextInputViewController) : AbstractView() {
    /**
     * Set while root is built during construction, so submit and the keyboard callback can use it
     * afterwards.
     */
    private lateinit var inputField: SettingsFormField

    override val root: _RelativeLayout = relativeLayout {
        setDefaultBackground()
        relativeLayout {
            // Tapping the header goes back, just as the back button at the bottom does.
            val header = relativeLayoutWithLabel(controller.title, clickFn = controller::onBackPressed)

            // The keyboard's action submits too; the field is read when it fires, after
            // construction.
            inputField = add(SettingsFormField(controller.inputLabel, controller.keyboardType, EditorInfo.IME_ACTION_DONE, controller.defaultValue) {
                inputField.clearFocus()
                submit()
            }) {
                below(header)
                setWidth(sidePadding)
            }

            // The button is placed under inputField, which must be added first. Its tap goes
            // through submit, the same path as the keyboard action.
            val submitButton = roundedTextButton(Strings.submit(), ::submit, width = sidePadding) {
                below(inputField)
            }

            textButton(Strings.back, controller::onBackPressed, fontWeight = FontWeight.SEMIBOLD) {
                setSize(matchParent, buttonHeight)
                view.gravity = Gravity.CENTER
                below(submitButton)
            }
        }
    }

    private fun submit() {
        controller.submit(inputField.text)
    }
}
