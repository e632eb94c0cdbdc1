/*
 * Callable object that runs fadeIn on a View's root Android view.
 */
package com.evradex.client

import com.evradex.client.widget.fadeIn

internal object ViewFadeIn : (View) -> Unit {
    override fun invoke(view: View) {
        view.root.fadeIn()
    }
}
