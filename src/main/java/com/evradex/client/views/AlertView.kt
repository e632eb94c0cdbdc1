/*
 * Builds a modal alert from an AlertViewController: a translucent full-screen backdrop holding a
 * rounded card pinned to the bottom. The card stacks an optional title, the message and a row of
 * buttons, each placed relative to the one above it. Button taps go to the controller's click
 * handlers, and the view keeps no state of its own.
 */
package com.evradex.client.views

import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.AbstractView
import com.evradex.client.controllers.AlertViewController
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.below
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.widget.roundedDrawable
import com.evradex.client.widget.setBackgroundColor
import org.jetbrains.anko.backgroundDrawable

class AlertView(controller: AlertViewController) : AbstractView() {
    override val root = relativeLayout {
        // A clickable root consumes touches, so taps on the backdrop do not reach the views
        // underneath.
        view.isClickable = true
        view.setBackgroundColor(Color.translucentBrown(0.5))

        val smallMargins = 20

        relativeLayout {
            alignParentBottom(smallMargins)
            setWidth(smallMargins)
            view.backgroundDrawable = roundedDrawable(smallMargins, Color.primary())

            // With no controller title no label is created and title stays null, which the message
            // placement below checks.
            val title = if (controller.title == null) null else label(
                text = controller.title,
                fontSize = 16,
                fontWeight = FontWeight.SEMIBOLD,
                textColor = Color.secondary(),
                multiline = true
            ) {
                alignParentTop(smallMargins)
                setWidth(smallMargins)
            }

            val message = label(
                text = controller.message,
                fontSize = 12,
                fontWeight = FontWeight.REGULAR,
                textColor = Color.secondary(),
                multiline = true
            ) {
                // Without a title the message takes the top slot; otherwise it sits 10 below the
                // title.
                if (title == null) {
                    alignParentTop(smallMargins)
                } else {
                    below(title, 10)
                }
                setWidth(smallMargins)
            }

            val buttonMargins = 10

            horizontalLayout(spacing = buttonMargins) {
                below(message, 15)
                setWidth(smallMargins)
                setMarginBottom(smallMargins)

                // The negative button is optional; when present it is added first, so it comes
                // before the positive one in the row.
                controller.negativeButton?.let {
                    relativeLayout {
                        // Weight 1 on each wrapper gives the buttons equal shares of the row, or
                        // the whole row when only one exists.
                        setLinearWeight(1f)
                        roundedTextButton(
                            text = it.title ?: "",
                            backgroundColor = Color.accent(),
                            onClick = controller::onNegativeButtonClicked
                        )
                    }
                }

                controller.positiveButton.let {
                    relativeLayout {
                        setLinearWeight(1f)
                        roundedTextButton(
                            text = it.title ?: "",
                            onClick = controller::onPositiveButtonClicked
                        )
                    }
                }
            }
        }
    }
}
