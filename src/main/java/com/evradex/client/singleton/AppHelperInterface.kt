package com.evradex.client.singleton

import com.evradex.client.LogEmitter

/**
 * Navigation and permission helpers; every callback defaults to a no-op, so callers may leave it
 * out.
 */
interface AppHelperInterface : LogEmitter {
    fun popViewController(callback: () -> Unit = {})

    fun runAfter(delay: Double, animated: Boolean = false, block: () -> Unit)

    fun unwindToViewController(name: String, block: () -> Unit = {})

    /**
     * Gets permission from the user to display notifications from the app.
     */
    fun requestNotificationsAuthorization(block: () -> Unit = {})

    fun goToPurchase(block: () -> Unit = {})
}
