/*
 * Text view used as a button on the shared activity. Its text color changes while pressed and its
 * font weight is fixed. When uppercased is set, any text assigned to it is shown in upper case.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.widget.TextView
import com.evradex.FontWeight
import com.evradex.client.layout.AndroidViewDsl
import com.evradex.client.singleton.activity
import com.evradex.client.toArgb
import java.util.Locale

@AndroidViewDsl
@SuppressLint("ViewConstructor", "AppCompatCustomView")
class TextButton(
    fontSize: Int,
    private val weight: FontWeight,
    private val color: com.evradex.Color,
    private val uppercased: Boolean
) : TextView(activity) {
    init {
        applyStyle()
        setTextSize(fontSize.toFloat())
    }

    private fun applyStyle() {
        // Only a white button changes when pressed, to mid grey (127, 127, 127). A button of any
        // other color keeps the same color when pressed.
        val pressedColor = if (color != com.evradex.Color.white) color else com.evradex.Color(127, 127, 127)
        setTextColor(ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(pressedColor.toArgb(), color.toArgb()),
        ))

        if (!isInEditMode) {
            setFontWeight(weight)
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Locale.ROOT makes the result independent of the device language. Null text passes
        // through unchanged.
        super.setText(if (uppercased) text?.toString()?.uppercase(Locale.ROOT) else text, type)
    }
}
