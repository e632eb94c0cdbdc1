package com.evradex.client.views

import android.view.View
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.Util
import com.evradex.client.controllers.PostPracticeViewController
import com.evradex.client.layout.add
import com.evradex.client.layout.alignTop
import com.evradex.client.layout.createRelativeLayout
import com.evradex.client.layout.fillParent
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.grow
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.verticalLayout
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.singleton.Network
import com.evradex.client.widget.Label
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableRowInit
import com.evradex.client.widget.TableView
import com.evradex.client.widget.buttonWidth
import com.evradex.client.widget.defaultSeparator
import com.evradex.client.widget.hide
import com.evradex.client.widget.setBackgroundColor
import com.evradex.client.widget.show

class PostPracticeView(private val controller: PostPracticeViewController) : AbstractView() {
    override val root = createRelativeLayout {
        view.setBackgroundColor(Color.background)

        // Message label

        messageLabel = label(
                fontSize = if (Util.hasActivityFlag()) 13 else 15,
                weight = FontWeight.MEDIUM,
                alignment = TextAlign.RIGHT,
                overlay = true,
                init = {
                    alignTop(50)
                    width = 16
                }
        )

        // Content

        verticalLayout {
            fillParent()

            // Title text

            label(
                    text = controller.practiceName,
                    overlay = true,
                    alignment = TextAlign.CENTER,
                    init = {
                        marginEnd = 48
                    }
            )

            // Horizontal line

            val lineColor = Color.textWithAlpha(0.4)
            relativeLayout {
                width = 0
                heightPx = 1
                view.setBackgroundColor(lineColor)
                marginTop = 20
            }

            // Table view

            tableView = add(TableView(this@PostPracticeView::getContents, null)) {
                fillWidth()
                // The table takes the leftover height, which keeps the back button at the bottom.
                grow(1f)
            }

            // Bottom buttons

            relativeLayout {
                marginTop = 6
                marginBottom = 16

                roundedTextButton(
                        text = Strings.backButtonText,
                        width = buttonWidth,
                        onClick = controller::onBackClicked
                )
            }
        }

        // Full screen spinner

        bottomView = fullScreenSpinner()
    }

    fun hideBottomView() {
        bottomView.hide()
    }

    fun reloadTable() {
        tableView.refresh()
    }

    /**
     * The spinner is added last to the relative layout, so it draws over all other content.
     */
    fun showBottomView() {
        bottomView.show()
    }

    /**
     * Only null hides the label; an empty string still shows it.
     */
    fun setMessage(message: String?) {
        messageLabel.text = message
        if (message != null) {
            messageLabel.show()
        } else {
            messageLabel.hide()
        }
    }

    private fun getContents(): TableContents {
        // The list order is the display order; a row whose condition fails is left as null in its
        // slot.
        val rows = listOf<TableRowInit?>(
                manifest.membershipTitle?.let {
                    // The membership row needs both a title and a connection, so it is hidden
                    // while offline even when the manifest has a title.
                    if (Network.isOffline()) null
                    else StructuredRow.create(Images.membershipIcon, it, onClick = controller::membershipClicked)
                },
                if (manifest.feedbackSettings == null) null
                else StructuredRow.create(Images.feedbackIcon, Strings.feedbackText, onClick = controller::feedbackClicked),
                if (controller.hasSongs) StructuredRow.create(Images.playlistIcon, Strings.playlistText, onClick = controller::playlistClicked)
                else null,
                if (controller.hasAnnotatedPoses) StructuredRow.create(Images.poseListIcon, controller.poseListTitle, onClick = controller::poseListClicked)
                else null,
                manifest.shareSettings?.let {
                    // Only the presence of shareSettings matters here; its value is not used.
                    StructuredRow.create(Images.shareIcon, Strings.shareText, onClick = controller::shareClicked)
                },
                if (controller.isSaveable) StructuredRow.create(Images.saveIcon, Strings.saveText, onClick = controller::saveClicked)
                else null
        )
        return TableContents(rows, defaultSeparator())
    }

    /**
     * These are assigned inside the root initializer; reading one before root is built throws.
     */
    private lateinit var tableView: TableView

    private lateinit var bottomView: View

    private lateinit var messageLabel: Label
}
