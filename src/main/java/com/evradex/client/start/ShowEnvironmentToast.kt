/*
 * Shows an alert naming the current environment, Beta or Prod, and reloads the start page on
 * close.
 */
package com.evradex.client.start

import com.evradex.client.singleton.App

class ShowEnvironmentToast(private val isBeta: Boolean): () -> Unit {
    fun showEnvironmentToast() {
        App.instance.showAlert(message = "You are now on ${if (isBeta) "Beta" else "Prod"}", onClose = ReloadStartPage)
    }

    override fun invoke() = showEnvironmentToast()
}
