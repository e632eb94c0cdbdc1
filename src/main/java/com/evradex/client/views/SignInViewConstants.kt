/*
 * Constants for the sign-in screen; animationDuration times SignInView's header fades.
 */
package com.evradex.client.views

import com.evradex.Duration

object SignInViewConstants {

    val inputHeight = 50

    private val maxFormWidth = 380

    val animationDuration = Duration(0.25)
}
