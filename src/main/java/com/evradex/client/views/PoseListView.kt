/*
 * Builds a pose list screen titled with controller.title, with back navigation on the header and
 * the same thin divider under it. A table below the header gets its rows from getContents, which
 * turns each entry of controller.items into a 107-high row. Each row has an image, a left-aligned
 * column with the name and Sanskrit name, and a trailing area. Util.hasActivityFlag switches image
 * and font sizes to a smaller set. Items with a libraryUrlSuffix open controller.openPoseLibrary
 * when tapped.
 */
package com.evradex.client.views

import android.view.Gravity
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.AbstractView
import com.evradex.client.Util
import com.evradex.client.controllers.PoseListViewController
import com.evradex.client.layout.HorizontalGravity
import com.evradex.client.layout.below
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.relativeLayoutWithLabel
import com.evradex.client.layout.setDefaultBackground
import com.evradex.client.layout.setFrameGravity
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
    override val root = relativeLayout {
        setDefaultBackground()
        val header = relativeLayoutWithLabel(
            text = controller.title,
            clickFn = controller::onBackPressed,
        )

        val color = Color.translucentBrown(0.4)

        relativeLayout {
            setWidth(sidePadding - 5)
            setHeightPx(1)
            view.setBackgroundColor(color)
            below(header)
        }

        // Unlike a stored table field, this table is not kept in a property, so nothing here can
        // refer to it later.
        tableView(::getContents) {
            resetSize()
            below(header)
        }
    }

    private fun getContents(): TableContents =
        TableContents(
            rows = controller.items.map { item ->
                StructuredRow.structuredRow(height = 107, expand = true) {
                    // The base URL and the item's suffix are joined as they are, with no separator
                    // inserted between them.
                    val imageUrl = manifest.poseImageBaseUrl + item.imageUrlSuffix
                    // Both sizes keep about a 16:9 ratio (132/74 ≈ 1.78, 155/87 ≈ 1.78);
                    // hasActivityFlag picks the smaller pair.
                    addLeadingImageFromUrl(imageUrl, width = if (Util.hasActivityFlag) 132 else 155, height = if (Util.hasActivityFlag) 74 else 87)
                    initContent {
                        resetSize()
                        // The column is left-aligned and centred vertically, so short text sits in
                        // the middle of the 107-high row.
                        verticalLayout(HorizontalGravity.LEFT) {
                            resetSize()
                            setFrameGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)

                            // Fonts follow the same switch and are two points smaller when
                            // hasActivityFlag: 14 instead of 16 here, 12 instead of 14 below.
                            label(
                                text = item.name,
                                fontSize = if (Util.hasActivityFlag) 14 else 16,
                                fontWeight = FontWeight.SEMIBOLD,
                                textColor = Color.textColor(),
                            )
                            // The Sanskrit name may wrap, but it is cut off after three lines so
                            // it stays inside the fixed row height.
                            label(
                                text = item.sanskritName,
                                fontSize = if (Util.hasActivityFlag) 12 else 14,
                                fontWeight = FontWeight.MEDIUM,
                                textColor = Color.ofWhite(0.75),
                                multiline = true,
                            ) {
                                setMarginTop(2)
                                viewApply {
                                    setMaxLines(3)
                                }
                            }
                        }
                    }
                    // Rows without a library link get a right margin instead of a disclosure icon
                    item.libraryUrlSuffix?.let {
                        addDisclosureIcon()
                        // The full library URL is built only when the row is tapped, from the same
                        // base and the suffix bound by let.
                        setOnClickListener { controller.openPoseLibrary(manifest.libraryBaseUrl + it) }
                    } ?: initTrailing {
                        // This margin uses the same sidePadding - 5 value as the divider width
                        // under the header.
                        setMarginRight(sidePadding - 5)
                    }
                }
            },
            separator = defaultSeparator(),
        )
}
