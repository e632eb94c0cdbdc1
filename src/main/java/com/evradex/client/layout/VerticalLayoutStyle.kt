/*
 * Style object invoked on a _LinearLayout to make it vertical; each null gravity or spacing skips
 * its setter. Unlike HorizontalLayoutStyle, it leaves layoutDirection as it is.
 */
package com.evradex.client.layout

import android.widget.LinearLayout

class VerticalLayoutStyle(
        private val horizontalGravity: HorizontalGravity?,
        private val verticalGravity: VerticalGravity?,
        private val spacing: Int?
) : (_LinearLayout) -> Unit {
    override fun invoke(view: _LinearLayout) {
        view.apply {
            orientation = LinearLayout.VERTICAL
            horizontalGravity?.also { setHorizontalGravity(it.androidGravity) }
            verticalGravity?.also { setVerticalGravity(it.gravity) }
            spacing?.also { setSubviewsSpacing(it) }
        }
    }
}
