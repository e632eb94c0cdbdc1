package com.evradex.client.views

import android.view.View
import com.evradex.Color
import com.evradex.client.widget.perCornerDrawable
import lc.d_2

/**
 * Applies a perCornerDrawable with corner value 8, twice the hidden toggle's 4.
 */
object PurchaseToggleBackground : (View) -> Unit {
    override fun invoke(it: View) {
        d_2.a(it, perCornerDrawable(8, Color.toggleBackground()))
    }
}
