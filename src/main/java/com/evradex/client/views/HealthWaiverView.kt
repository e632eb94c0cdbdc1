package com.evradex.client.views

import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.HealthWaiverViewController
import com.evradex.client.layout.alignCenter
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignStart
import com.evradex.client.layout.centerHorizontal
import com.evradex.client.layout.createRelativeLayout
import com.evradex.client.layout.label
import com.evradex.client.layout.scrollView
import com.evradex.client.layout.setDefaults
import com.evradex.client.layout.textButton

/**
 * Shows the waiver text with Back and Agree actions, both handled by the controller.
 */
class HealthWaiverView(
    private val controller: HealthWaiverViewController
) : AbstractView() {
    override val root = createRelativeLayout {
        setDefaults()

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

            // A top margin of 72 keeps the text below the title placed at 36, and a bottom margin
            // of 58 keeps it above the buttons aligned to the bottom.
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
                // Wrapping lets the label grow to the full height of the text so the scroll view
                // has content to scroll.
                wrapSize()
            }
        }

        textButton(
            text = Strings.backText(),
            onClick = controller::onBackClicked,
            fontSize = 18,
            fontWeight = FontWeight.MEDIUM,
            textColor = Color.primary(),
            withBackground = false
        ) {
            alignStart()
            alignParentBottom()
            padding = 18
        }

        // Agree sits centered and Back sits at the start, both on the bottom edge.
        textButton(
            text = Strings.agreeText(),
            onClick = controller::onAgreeClicked,
            fontSize = 18,
            fontWeight = FontWeight.MEDIUM,
            textColor = Color.primary(),
            withBackground = false
        ) {
            alignCenter()
            alignParentBottom()
            padding = 18
        }
    }
}
