/*
 * Function object that sets the given label's text from Strings.enterCodeLabel each time it is
 * invoked.
 */
package com.evradex.start

import com.evradex.Strings
import com.evradex.widget.Label

object MenuEnterCodeLabel : (Label) -> Unit {
	override fun invoke(label: Label) = setLabel(label)

	private fun setLabel(label: Label) {
		label.text = Strings.enterCodeLabel()
	}
}
