/*
 * Builds the signed-out start screen: a background image with a column of two buttons near the
 * bottom. Each button passes its tap to the controller, which opens sign-up or sign-in.
 */
package com.evradex.client.views

import com.evradex.Color
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.WelcomeViewController
import com.evradex.client.layout.HorizontalGravity
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.backgroundImageView
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.verticalLayout
import com.evradex.client.resources.Images
import com.evradex.client.widget.sidePadding

/**
 * The first screen for a signed-out user: sign up or sign in. Back goes through the controller's
 * back handling.
 */
class WelcomeView(private val controller: WelcomeViewController) : AbstractView() {
    override val root: _RelativeLayout = relativeLayout {
        backgroundImageView(Images.signInBackground)

        // Centres the buttons horizontally, with a spacing of 15 between them.
        verticalLayout(HorizontalGravity.CENTER_HORIZONTAL, spacing = 15) {
            alignParentBottom(30)
            setWidth(0)

            roundedTextButton(Strings.signUpOption(), controller::showSignUp, width = sidePadding)

            // Only the sign-in button passes a background colour, the accent. Sign-up keeps
            // roundedTextButton's default.
            roundedTextButton(Strings.signInLabel(), controller::showSignIn, width = sidePadding, backgroundColor = Color.accent)
        }
    }
}
