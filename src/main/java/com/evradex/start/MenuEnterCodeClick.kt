/*
 * Function object for view clicks; it ignores the view and calls MenuPage.enterCodeClicked.
 */
package com.evradex.start

import android.view.View

object MenuEnterCodeClick : (View?) -> Unit {
	override fun invoke(view: View?) = handleClick(view)

	private fun handleClick(view: View?) {
		MenuPage.enterCodeClicked()
	}
}
