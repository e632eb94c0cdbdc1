/*
 * Builds a labelled single-line text field: an uppercase caption at the bottom right, a rounded
 * brown box above it, and a transparent EditText laid over that box. The keyboard type and IME
 * options configure the input, any editor action calls onSubmitFn, and text reads the current
 * contents.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.text.InputType
import android.view.View
import android.widget.EditText
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.controllers.CommonKeyboardType
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.LayoutView.Companion.generateId
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.above
import com.evradex.client.layout.alignBottom
import com.evradex.client.layout.alignTop
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentRight
import com.evradex.client.layout.label
import com.evradex.client.layout.withLayout
import com.evradex.client.singleton.activity

@SuppressLint("ViewConstructor")
class SettingsFormField(
    inputLabel: String,
    keyboardType: CommonKeyboardType,
    imeOptions: Int,
    initialText: String?,
    onSubmitFn: () -> Unit
) : _RelativeLayout() {
    /**
     * Set at the end of the init layout block; the initial text and the text getter both depend on
     * that assignment.
     */
    private lateinit var editText: EditText

    init {
        withLayout {
            val label = label(
                text = inputLabel.uppercase(),
                fontSize = 14,
                fontWeight = FontWeight.SEMIBOLD,
                textColor = Color.brown
            ) {
                alignParentRight()
                alignParentBottom()
            }
            val inputBackground = View(activity)
            inputBackground.generateId()
            view.addView(inputBackground)
            // The box is placed above the caption with offset 10 and a bottom margin of 30; its
            // rounded fill shows through the input's transparent background.
            LayoutView<SettingsFormField, View>(inputBackground).apply {
                setHeightPx(buttonHeight)
                setWidth(0)
                above(label, 10)
                setMarginBottom(30)
                view.background = roundedDrawable(3f, Color.brown)
            }
            val input = CustomEditText()
            input.generateId()
            view.addView(input)
            LayoutView<SettingsFormField, CustomEditText>(input).apply {
                setWidth(12)
                setHeightPx(buttonHeight)
                // Top and bottom alignment to the box, with matching height, puts the text area
                // directly over it.
                alignTop(inputBackground)
                alignBottom(inputBackground)
                viewApply {
                    textSize = 17f
                    setSingleLine(true)
                    setBackgroundResource(android.R.color.transparent)
                    // This when covers every CommonKeyboardType, so adding a type will not compile
                    // until it is mapped here. EMAIL_ADDRESS and PASSWORD combine the class and
                    // variation flags; for PASSWORD this masks the typed text.
                    inputType = when (keyboardType) {
                        CommonKeyboardType.DEFAULT -> InputType.TYPE_CLASS_TEXT
                        CommonKeyboardType.EMAIL_ADDRESS ->
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        CommonKeyboardType.PASSWORD ->
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }
                    setTextColor(android.graphics.Color.DKGRAY)
                    this.imeOptions = imeOptions
                    // Runs for every editor action, whatever its id or key event, and returns true
                    // so the action is treated as handled.
                    setOnEditorActionListener { _, _, _ ->
                        onSubmitFn()
                        true
                    }
                }
            }
            editText = input
        }
        // Applied only after the layout block, since editText is assigned there; null leaves the
        // field empty.
        if (initialText != null) {
            editText.setText(initialText)
        }
    }

    /**
     * Read from the EditText on each access, so it reflects edits made after construction.
     */
    val text: String get() = editText.text.toString()
}
