/*
 * Edit text on the shared activity with a white style: white text, white hints at 178 of 255
 * alpha, and a white underline tint on API 21 and up. Outside the layout editor it also uses
 * medium font weight.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.widget.EditText
import com.evradex.FontWeight
import com.evradex.client.layout.AndroidViewDsl
import com.evradex.client.singleton.activity

@AndroidViewDsl
@SuppressLint("ViewConstructor")
class CustomEditText : EditText(activity) {
    init {
        applyStyle()
    }

    private fun applyStyle() {
        setTextColor(Color.WHITE)
        setHintTextColor(Color.argb(178, 255, 255, 255))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A single empty state set matches every state, so the tint stays white whether or not
            // the field has focus.
            val states = arrayOf(intArrayOf())
            val colors = intArrayOf(Color.WHITE)
            backgroundTintList = ColorStateList(states, colors)
        }

        if (!isInEditMode) {
            setFontWeight(FontWeight.MEDIUM)
        }
    }

    /**
     * Setting a password input type switches the typeface to monospace. The current typeface is
     * saved and put back so the field keeps its medium weight.
     */
    override fun setInputType(type: Int) {
        val currentTypeface = typeface
        super.setInputType(type)
        typeface = currentTypeface
    }
}
