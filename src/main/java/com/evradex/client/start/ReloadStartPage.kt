/*
 * Callback that reloads the start view controller's web view and then its page.
 */
package com.evradex.client.start

object ReloadStartPage: () -> Unit {

    fun reloadStartPage() {
        StartViewController.instance.reloadWebView()
        StartViewController.instance.reloadPage()
    }

    override fun invoke() = reloadStartPage()
}
