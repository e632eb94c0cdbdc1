/*
 * Adapts a Kotlin lambda to View.OnClickListener, handing the clicked view straight to it.
 */
package com.evradex.sequence

import android.view.View

class ViewClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        action(view)
    }

}
