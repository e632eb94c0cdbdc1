/*
 * Style applied to a TextButton to give it a pill shape: the corner radius is half of
 * buttonHeight, and the text is centred on a single line.
 */
package com.evradex.client.layout

import android.view.Gravity
import com.evradex.Color
import com.evradex.client.widget.TextButton
import com.evradex.client.widget.buttonHeight
import com.evradex.client.widget.roundedDrawable

class RoundedTextButtonStyle(
        private val color: Color
) : (TextButton) -> Unit {
    override fun invoke(view: TextButton) {
        view.apply {
            background = roundedDrawable(buttonHeight / 2, color)
            gravity = Gravity.CENTER
            isSingleLine = true
        }
    }
}
