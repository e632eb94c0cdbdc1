/*
 * Handles the unlink-Facebook reply: a null body shows an error and any other body shows an alert.
 * Either dialog's callback logs the user out.
 */
package com.evradex.client.start

import com.evradex.client.controllers.start.MenuPage
import com.evradex.client.singleton.App

internal val unlinkFacebookResponseHandler: (String?) -> Unit = { json ->
    if (json == null) {
        App.showError(
            callback = unlinkNullResponseLogout
        )
    } else {
        App.showAlert(
            callback = unlinkResponseLogout
        )
    }
}
