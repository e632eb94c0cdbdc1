/*
 * Forwards an invocation to the assigned controller's onSignInDismissed; controller must be
 * assigned before invoke.
 */
package com.evradex.client.controllers

internal class AppleSignInErrorCallback : () -> Unit {
    lateinit var controller: SignInViewController

    override fun invoke() {
        controller.onSignInDismissed()
    }
}
