/*
 * Builds the screen shown after a practice: a top message label, the practice name, a divider, a
 * table of action rows, a back button, and a full-screen spinner laid over everything. The
 * controller drives the screen through setMessage, showBottomView/hideBottomView and reloadTable.
 * The table is given getContents as its row source, and that method rebuilds the rows from
 * manifest, network and controller state.
 */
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
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.setDefaultBackground
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.layout.verticalLayout
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.singleton.Network
import com.evradex.client.widget.Label
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableRowInit
import com.evradex.client.widget.TableView
import com.evradex.client.widget.defaultSeparator
import com.evradex.client.widget.hide
import com.evradex.client.widget.setBackgroundColor
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding

class PostPracticeView(private val controller: PostPracticeViewController) : AbstractView() {
    /**
     * The builder assigns the three lateinit fields, which have no initializers, so the values set
     * here stay in place for the methods below.
     */
    override val root = relativeLayout {
        setDefaultBackground()

        // Message label

        messageLabel = label(
                fontSize = if (Util.hasActivityFlag()) 13 else 15,
                fontWeight = FontWeight.MEDIUM,
                textAlign = TextAlign.RIGHT,
                init = {
                    alignParentTop(50)
                    setWidth(16)
                }
        )

        // Content

        verticalLayout {
            resetSize()

            // Title text

            label(
                    text = controller.practiceName,
                    textAlign = TextAlign.CENTER,
                    init = {
                        setMarginEnd(48)
                    }
            )

            // Horizontal line

            val lineColor = Color.ofWhite(0.4)
            // This empty layout, one pixel tall, is the divider, and its background colour is all
            // that shows of it.
            relativeLayout {
                setWidth(0)
                setHeightPx(1)
                view.setBackgroundColor(lineColor)
                setMarginTop(20)
            }

            // Table view

            tableView = add(TableView(this@PostPracticeView::getContents, null)) {
                // A weight of 1 lets the table take the vertical space left over, which keeps the
                // back button at the bottom.
                setWidth()
                setLinearWeight(1f)
            }

            // Bottom buttons

            relativeLayout {
                setMarginTop(6)
                setMarginBottom(16)

                // The back button only forwards to the controller, so the view handles no
                // navigation itself.
                roundedTextButton(
                        text = Strings.backButtonText,
                        width = sidePadding,
                        onClick = controller::onBackPressed
                )
            }
        }

        // Full screen spinner

        bottomView = fullScreenSpinner()
    }

    /**
     * bottomView is the spinner added last to root, so when shown it draws over all the content.
     */
    fun hideBottomView() {
        bottomView.hide()
    }

    fun reloadTable() {
        // Call this after state that getContents reads has changed, such as songs, saveability or
        // connectivity.
        tableView.refresh()
    }

    fun showBottomView() {
        bottomView.show()
    }

    /**
     * A non-null message is shown and null hides the label, so the label is visible only while it
     * has text.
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
        // Each entry is either a row or null when its condition fails, and list order is display
        // order. For example, offline with no feedback message and only songs present, this leaves
        // just the playlist row.
        val rows = listOf<TableRowInit?>(
                manifest.membershipButtonText?.let {
                    // The membership row needs both manifest text and a connection, and its label
                    // is that manifest text.
                    if (Network.isOffline()) null
                    else StructuredRow.leftIconRow(Images.membershipIcon(), it, onClick = controller::closeAll)
                },
                if (manifest.practiceFeedbackMessage == null) null
                else StructuredRow.leftIconRow(Images.feedbackIcon, Strings.feedbackText, onClick = controller::showPracticeFeedback),
                if (controller.hasSongs()) StructuredRow.leftIconRow(Images.playlistIcon, Strings.playlistText, onClick = controller::openPlaylist)
                else null,
                if (controller.hasAnnotatedPoses) StructuredRow.leftIconRow(Images.poseListIcon, controller.title, onClick = controller::openPoseList)
                else null,
                manifest.shareUrl?.let {
                    // Only the presence of shareUrl matters here; its value is not used.
                    StructuredRow.leftIconRow(Images.shareIcon, Strings.shareText, onClick = controller::shareClicked)
                },
                if (controller.isSaveable()) StructuredRow.leftIconRow(Images.saveIcon, Strings.saveText, onClick = controller::savePractice)
                else null
        )
        // Dropping the nulls removes the rows that were skipped, and the list may be empty when no
        // condition holds.
        return TableContents(rows.filterNotNull(), defaultSeparator())
    }

    /**
     * Reading any of these lateinit fields before root is built throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tableView: TableView

    private lateinit var bottomView: View

    private lateinit var messageLabel: Label
}
