/*
 * Style that sets a TextButton's text and alignment; each one is applied only when non-null, so
 * null keeps the button's existing value.
 */
package com.evradex.client.layout

import com.evradex.TextAlign
import com.evradex.client.widget.TextButton
import com.evradex.client.widget.setTextAlign

class TextButtonStyle(
        private val text: String?,
        private val align: TextAlign?
) : (TextButton) -> Unit {
    override fun invoke(view: TextButton) {
        text?.let { view.text = it }
        align?.let { view.setTextAlign(it) }
    }
}
