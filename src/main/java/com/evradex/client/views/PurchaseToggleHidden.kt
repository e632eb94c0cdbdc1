/*
 * Hides a relative layout while keeping its place in the layout, and gives it a brand-blue rounded
 * background with corner value 4.
 */
package com.evradex.client.views

import android.view.View
import com.evradex.Color
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.widget.roundedDrawable
import org.jetbrains.anko.backgroundDrawable

object PurchaseToggleHidden : (_RelativeLayout) -> Unit {
    override fun invoke(it: _RelativeLayout) {
        it.setVisibility(View.INVISIBLE)
        it.backgroundDrawable = roundedDrawable(4, Color.brandBlue)
    }
}
