/*
 * Text view on the shared activity with a fixed color and font weight. The size is in sp, which is
 * setTextSize's default unit. The weight is skipped in the layout editor's preview.
 */
package com.evradex.client.widget

import android.annotation.SuppressLint
import android.widget.TextView
import com.evradex.FontWeight
import com.evradex.client.singleton.activity
import com.evradex.client.toArgb

@SuppressLint("ViewConstructor")
class Label(
    fontSize: Int,
    private val weight: FontWeight,
    private val color: com.evradex.Color,
) : TextView(activity) {
    init {
        applyStyle()
        setTextSize(fontSize.toFloat())
    }

    private fun applyStyle() {
        setTextColor(color.toArgb())
        if (!isInEditMode) {
            setFontWeight(weight)
        }
    }
}
