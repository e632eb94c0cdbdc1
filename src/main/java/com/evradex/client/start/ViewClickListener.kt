/*
 * Adapts a Kotlin function into an Android click listener that passes along the clicked view.
 */
package com.evradex.client.start

import android.view.View

class ViewClickListener(private val listener: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) = listener(view)
}
