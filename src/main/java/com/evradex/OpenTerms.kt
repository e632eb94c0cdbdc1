/*
 * Stateless singleton click function that opens the terms page through the shared App instance.
 */
package com.evradex

import android.view.View
import com.evradex.singleton.App

internal object OpenTerms : (View?) -> Unit {
    override fun invoke(v: View?) = openTerms(v)

    @Suppress("UNUSED_PARAMETER")
    fun openTerms(view: View?) {
        App.instance.openUrl("https://www.yoga-app.example/terms")
    }
}
