/*
 * Forwards any view click to the shared menu page, ignoring which view was clicked.
 */
package com.evradex.client.start

import android.view.View

internal object MenuViewClick : (View?) -> Unit {
    override fun invoke(view: View?) = onViewClicked(view)

    fun onViewClicked(view: View?) {
        MenuPage.instance.viewClicked()
    }
}
