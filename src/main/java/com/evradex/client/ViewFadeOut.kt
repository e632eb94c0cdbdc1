/*
 * Callable object that runs fadeOut on a View's root Android view.
 */
package com.evradex.client

import com.evradex.client.widget.fadeOut

internal object ViewFadeOut : (View) -> Unit {
    override fun invoke(view: View) {
        view.root.fadeOut()
    }
}
