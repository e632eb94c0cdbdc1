/*
 * Entry screen for signing in or signing up. Both paths push a SignInViewController that carries
 * the same success callback.
 */
package com.evradex.client.controllers

import com.evradex.client.ViewController
import com.evradex.client.manifest
import com.evradex.client.controllers.start.StartViewController
import com.evradex.client.singleton.App
import com.evradex.client.views.WelcomeView

class WelcomeViewController(
        private val onSignInSuccess: () -> Unit = {}
) : ViewController() {
    override val view = WelcomeView(this)

    // Closing pops every controller, not just this one.
    override fun close() {
        App.popAll()
    }

    fun showSignIn() {
        App.pushViewController(SignInViewController(signUpFlow = false, onSuccess = onSignInSuccess))
    }

    fun showSignUp() {
        // When the manifest requires sign-in, sign-up is pushed from the lambda given to
        // promptOnboarding. A null onboarding config counts as not required.
        if (manifest.onboardingConfig?.isSignInRequired == true) {
            StartViewController.instance.promptOnboarding {
                App.pushViewController(SignInViewController(signUpFlow = true, onSuccess = onSignInSuccess))
            }
        } else {
            App.pushViewController(SignInViewController(signUpFlow = true, onSuccess = onSignInSuccess))
        }
    }
}
