/*
 * Style object invoked on a _LinearLayout to make it horizontal; a null gravity or spacing skips
 * that setter and keeps the current value.
 */
package com.evradex.client.layout

import android.view.View
import android.widget.LinearLayout

class HorizontalLayoutStyle(
        private val verticalGravity: VerticalGravity?,
        private val horizontalGravity: HorizontalGravity?,
        private val spacing: Int?
) : (_LinearLayout) -> Unit {
    override fun invoke(view: _LinearLayout) {
        view.apply {
            orientation = LinearLayout.HORIZONTAL
            // Fixed left-to-right so children keep their order even in right-to-left locales.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            verticalGravity?.let { setVerticalGravity(it.gravity) }
            horizontalGravity?.let { setHorizontalGravity(it.androidGravity) }
            spacing?.let { setSubviewsSpacing(it) }
        }
    }
}
