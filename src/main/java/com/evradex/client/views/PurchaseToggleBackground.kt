package com.evradex.client.views

import android.view.View
import com.evradex.Color
import com.evradex.client.widget.roundedDrawable
import org.jetbrains.anko.backgroundDrawable

/**
 * Applies a roundedDrawable with corner value 8, twice the hidden toggle's 4.
 */
object PurchaseToggleBackground : (View) -> Unit {
    override fun invoke(it: View) {
        it.backgroundDrawable = roundedDrawable(8, Color.translucentWhite)
    }
}
