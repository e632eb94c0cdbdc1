/*
 * Routes an Apple unlink response to the success or the error callback.
 */
package com.evradex.client.controllers.start

import com.evradex.client.singleton.App

internal object AppleUnlinkHandler : (String?) -> Unit {
    override fun invoke(message: String?) {
        // Any non-null message, even an empty one, counts as success.
        if (message != null) {
            App.runOnMainThread(AppleUnlinkSuccess)
        } else {
            App.showError(null, AppleUnlinkError)
        }
    }
}
