package com.evradex.client.views

import android.view.Gravity
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.AbstractView
import com.evradex.client.Util
import com.evradex.client.controllers.PoseListViewController
import com.evradex.client.layout.HorizontalGravity
import com.evradex.client.layout.createRelativeLayout
import com.evradex.client.layout.frameGravity
import com.evradex.client.layout.label
import com.evradex.client.layout.placeBelow
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.relativeLayoutWithLabel
import com.evradex.client.layout.setupRoot
import com.evradex.client.layout.tableView
import com.evradex.client.layout.verticalLayout
import com.evradex.client.manifest
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.defaultSeparator
import com.evradex.client.widget.setBackgroundColor
import com.evradex.client.widget.sidePadding

class PoseListView(
    private val controller: PoseListViewController,
) : AbstractView() {
    override val root = createRelativeLayout {
        setupRoot()
        val header = relativeLayoutWithLabel(
            text = controller.title,
            paddingBottom = 16,
            onClickBack = controller::onBackClicked,
        )

        val color = Color.translucentBrown(0.4)

        // One-pixel rule, sidePadding - 5 wide, translucent brown at 0.4; the table is anchored
        // below the same header.
        relativeLayout {
            width = sidePadding - 5
            heightPx = 1
            view.setBackgroundColor(color)
            placeBelow(header)
        }

        tableView(::getContents) {
            placeBelow(header)
            fillParent()
        }
    }

    private fun getContents(): TableContents =
        TableContents(
            rows = controller.items.map { item ->
                StructuredRow.structuredRow(height = 107, hasDisclosure = true) {
                    val imageUrl = manifest.poseImageBaseUrl + item.imageUrlSuffix
                    // Both sizes keep about a 16:9 ratio (132/74 ≈ 1.78, 155/87 ≈ 1.78);
                    // activityOrGreater picks the smaller pair.
                    leadingImageFromUrl(imageUrl, width = if (Util.activityOrGreater) 132 else 155, height = if (Util.activityOrGreater) 74 else 87)
                    leftTextApply {
                        fillParent()
                        verticalLayout(HorizontalGravity.LEFT) {
                            fillParent()
                            // Centres the two-label column vertically in the 107-high row while
                            // keeping it left-aligned.
                            frameGravity = Gravity.LEFT or Gravity.CENTER_VERTICAL

                            // Fonts follow the same switch and are two points smaller when
                            // activityOrGreater: 14 instead of 16 here, 12 instead of 14 below.
                            label(
                                text = item.name,
                                size = if (Util.activityOrGreater) 14 else 16,
                                weight = FontWeight.SEMIBOLD,
                                color = Color.labelPrimary(),
                            )
                            label(
                                text = item.sanskritName,
                                size = if (Util.activityOrGreater) 12 else 14,
                                weight = FontWeight.MEDIUM,
                                color = Color.translucentWhite(0.75),
                                multiline = true,
                            ) {
                                marginTop = 2
                                // The Sanskrit name may wrap but shows at most three lines.
                                viewApply {
                                    setMaxLines(3)
                                }
                            }
                        }
                    }
                    // Rows without a library link get a right margin instead of a disclosure icon
                    item.libraryUrlSuffix?.let {
                        disclosureIcon()
                        // Only the suffix is captured; manifest.libraryBaseUrl is read when the
                        // row is tapped, not when it is built.
                        setOnClickListener { controller.openPoseLibrary(manifest.libraryBaseUrl + it) }
                    } ?: rightContainerApply {
                        // Same inset as the rule under the header, sidePadding - 5.
                        trailingMargin = sidePadding - 5
                    }
                }
            },
            separator = defaultSeparator(),
        )
}
