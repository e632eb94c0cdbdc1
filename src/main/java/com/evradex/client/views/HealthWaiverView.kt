/*
 * Shows a full-screen health waiver: a centered title, the scrollable waiver text, and Back and
 * Agree buttons along the bottom. Back goes to controller.onBackPressed and Agree to
 * controller.acceptWaiver, and the view holds no state of its own.
 */
package com.evradex.client.views

import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.HealthWaiverViewController
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentLeft
import com.evradex.client.layout.centerHorizontal
import com.evradex.client.layout.label
import com.evradex.client.layout.matchParent
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.scrollView
import com.evradex.client.layout.setDefaultBackground
import com.evradex.client.layout.textButton
import com.evradex.client.layout.wrapContent

class HealthWaiverView(
    private val controller: HealthWaiverViewController
) : AbstractView() {
    override val root = relativeLayout {
        setDefaultBackground()

        label(
            text = Strings.waiverTitle(),
            textAlign = TextAlign.CENTER,
            fontSize = 18,
            fontWeight = FontWeight.REGULAR,
            textColor = Color.primary(),
            multiline = false
        ) {
            centerHorizontal()
            setMarginTop(36)
        }

        scrollView {
            view.isVerticalScrollBarEnabled = false
            view.isHorizontalScrollBarEnabled = false

            resetSize()

            // Margins of 72 at the top and 58 at the bottom keep the scrolling text between the
            // title, placed at 36, and the buttons along the bottom edge.
            setMarginTop(72)
            setMarginBottom(58)
            setMarginEnd(16)

            label(
                text = Strings.waiverBody(),
                fontSize = 16,
                fontWeight = FontWeight.REGULAR,
                textColor = Color.primary(),
                multiline = true
            ) {
                // Matching the parent width and wrapping the height lets the label grow taller
                // than the screen, so the scroll view has content to scroll.
                setSize(matchParent, wrapContent)
            }
        }

        // Back is pinned to the bottom left and Agree is centered along the bottom; both use 18
        // padding around their text.
        textButton(
            text = Strings.backText(),
            onClick = controller::onBackPressed,
            fontSize = 18,
            fontWeight = FontWeight.MEDIUM,
            textColor = Color.primary(),
        ) {
            alignParentLeft()
            alignParentBottom()
            setPadding(18)
        }

        textButton(
            text = Strings.agreeText(),
            onClick = controller::acceptWaiver,
            fontSize = 18,
            fontWeight = FontWeight.MEDIUM,
            textColor = Color.primary(),
        ) {
            centerHorizontal()
            alignParentBottom()
            setPadding(18)
        }
    }
}
