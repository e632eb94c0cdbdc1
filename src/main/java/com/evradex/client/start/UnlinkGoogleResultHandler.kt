/*
 * Handles an unlink result, where a null reply shows an error and any other reply shows an alert.
 */
package com.evradex.client.start

import com.evradex.client.singleton.App

object UnlinkGoogleResultHandler: (String?) -> Unit {

    fun handleUnlinkResult(json: String?) {
        // Both branches end by refreshing the start page through their callbacks.
        if(json == null) {
            App.instance.showError(callback = UnlinkGoogleRefreshMenu)
        } else {
            App.instance.showAlert(callback = UnlinkGoogleRefreshMenuError)
        }
    }

    override fun invoke(p1: String?) = handleUnlinkResult(p1)
}
