/*
 * Builds the offline practices page: a title, a message for when there is nothing to list, a table
 * of practice rows, and a button that asks to create a new offline practice. The table pulls its
 * rows from getContents, which turns OfflinePracticesPage's downloads in progress and saved
 * practices into rows made by createPracticeRow. Taps on a row or its icon call back into
 * OfflinePracticesPage to play, delete or cancel. refresh writes into labels that exist only once
 * root has been built, so it must run after that.
 */
package com.evradex.client.views.start

import android.view.Gravity
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.start.OfflinePracticesPage
import com.evradex.client.layout.VerticalGravity
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignBottom
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentRight
import com.evradex.client.layout.alignTop
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageButton
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.setFrameGravity
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.layout.tableView
import com.evradex.client.layout.verticalLayout
import com.evradex.client.resources.Images
import com.evradex.client.widget.CustomRow
import com.evradex.client.widget.Label
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableRowInit
import com.evradex.client.widget.TableView
import com.evradex.client.widget.TextButton
import com.evradex.client.widget.buttonHeight
import com.evradex.client.widget.hide
import com.evradex.client.widget.roundedDrawable
import com.evradex.client.widget.setImage
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding
import org.jetbrains.anko.backgroundDrawable

class OfflinePracticesPageView : AbstractView() {
    /**
     * Building root assigns the lateinit fields declared below. Those fields have no initializers,
     * so declaring them after root does not reset what this block stores.
     */
    override val root: _RelativeLayout = relativeLayout {
        titleLabel = addStartLabel()
        // An empty layout that spans the title's height at the right edge, inset by sidePadding.
        relativeLayout {
            alignTop(titleLabel)
            alignBottom(titleLabel)
            alignParentRight(sidePadding)
        }

        addStartLayout(true) {
            messageLabel = label(fontSize = 14, fontWeight = FontWeight.REGULAR, textColor = Color.white, textAlign = TextAlign.LEFT, multiline = true) {
                resetSize()
            }

            // The table receives getContents as a function reference rather than a list built now.
            // Its bottom bound of buttonHeight keeps rows out of the strip where actionButton
            // sits.
            tableView = tableView(::getContents) {
                setVerticalBounds(bottom = buttonHeight)
                resetSize()
            }

            actionButton = roundedTextButton(
                    width = sidePadding,
                    onClick = { OfflinePracticesPage.promptCreateOfflinePractice() },
                    textColor = Color.white,
                    backgroundColor = Color.accent,
                    height = buttonHeight
            ) {
                // Pins the button 10 above the bottom of the start layout.
                alignParentBottom(10)
            }
        }
    }

    private lateinit var titleLabel: Label
    private lateinit var messageLabel: Label
    private lateinit var actionButton: TextButton
    private lateinit var tableView: TableView

    // Downloads in progress come first, followed by the saved offline practices
    private fun getContents(): TableContents = TableContents(
            OfflinePracticesPage.getDownloadsInProgress().map { item ->
                item.secondaryText
                // Download rows get no row click, so only the icon reacts, and it opens the cancel
                // alert rather than a delete prompt.
                createPracticeRow(
                        item.primaryText,
                        OfflinePracticesPage.getDownloadProgressText(item),
                        onImageClick = { OfflinePracticesPage.showCancelDownloadAlert(item) }
                )
            } + OfflinePracticesPage.getOfflinePractices().map { item ->
                createPracticeRow(
                        item.primaryText,
                        item.secondaryText,
                        { OfflinePracticesPage.playOfflinePractice(item) },
                        { OfflinePracticesPage.promptDeleteOfflinePractice(item) }
                )
            }
    )

    fun refresh() {
        titleLabel.text = OfflinePracticesPage.title
        tableView.refresh()
        // The message shows only when both lists are empty. For example, one download in progress
        // with zero saved practices still hides it.
        if (OfflinePracticesPage.getOfflinePractices().isNotEmpty() || OfflinePracticesPage.getDownloadsInProgress().isNotEmpty()) {
            messageLabel.hide()
        } else {
            messageLabel.show()
        }
        // The text is set on every refresh whether the label is shown or hidden, so it is current
        // whenever it appears again.
        messageLabel.text = Strings.noOfflinePracticesMessage
        actionButton.text = Strings.createOfflinePracticeButton
    }

    companion object {
        // Row with a title, an optional subtitle, an optional click action and an optional image button
        fun createPracticeRow(
                primaryText: String,
                secondaryText: String?,
                onRowClick: (() -> Unit)? = null,
                onImageClick: (() -> Unit)? = null
        ): TableRowInit =
                CustomRow.customRow(90) {
                    // Each row is 90 high. Inside it, a card with a margin of 6 on every side and
                    // a corner radius of 10 is centred vertically.
                    horizontalLayout(VerticalGravity.CENTER_VERTICAL) {
                        setMarginsAll(6)
                        resetSize()
                        setFrameGravity(Gravity.CENTER_VERTICAL)
                        view.backgroundDrawable = roundedDrawable(10f, Color.ofWhite(0.15))

                        verticalLayout {
                            // Weight 1 lets the text column take all the width left after the
                            // optional icon, which pushes the icon to the right end.
                            setLinearWeight(1f)
                            setMarginLeft(20)
                            label(primaryText, 14, FontWeight.SEMIBOLD, Color.white)

                            // A null subtitle adds no second label, so the title stands alone in
                            // the column.
                            if (secondaryText != null) {
                                label(secondaryText, 14, FontWeight.MEDIUM, Color.white) {
                                    setMarginTop(3)
                                }
                            }
                        }

                        // The click is attached to the whole card, not just the text column.
                        if (onRowClick != null) {
                            onClick { onRowClick() }
                        }

                        if (onImageClick != null) {
                            relativeLayout {
                                setMarginRight(20)
                                // Every row with an icon uses the delete icon, including download
                                // rows, where tapping it cancels the download. The button takes
                                // the image's own width and height.
                                val image = Images.deleteIcon
                                imageButton {
                                    setSize(image.width, image.height)
                                    onClick(onImageClick)
                                    view.setImage(image)
                                }
                            }
                        }
                    }
                }
    }
}
