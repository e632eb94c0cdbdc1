/*
 * Stateless singleton click function that opens the privacy page through the shared App instance.
 */
package com.evradex

import android.view.View
import com.evradex.singleton.App

internal object OpenPrivacy : (View?) -> Unit {
    override fun invoke(v: View?) = openPrivacy(v)

    @Suppress("UNUSED_PARAMETER")
    fun openPrivacy(view: View?) {
        App.instance.openUrl("https://www.yoga-app.example/privacy")
    }
}
