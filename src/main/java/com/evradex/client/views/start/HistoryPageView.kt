/*
 * Builds the history screen: a title with a two-state toggle pinned to its right, an optional
 * message line, and a table of history items, all read from HistoryPage. The root layout is built
 * during construction and assigns the lateinit fields, so refresh can only run after the view
 * exists. refresh pulls the title, table rows, toggle state and message from HistoryPage again.
 * Each row comes from practiceRow, which sits in the companion object so it can be called without
 * an instance.
 */
package com.evradex.client.views.start

import android.view.Gravity
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.controllers.start.HistoryPage
import com.evradex.client.icon
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.LayoutView.Companion.generateId
import com.evradex.client.layout.VerticalGravity
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignBottom
import com.evradex.client.layout.alignParentRight
import com.evradex.client.layout.alignTop
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.centerVertical
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageView
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.setFrameGravity
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.layout.verticalLayout
import com.evradex.client.resources.Images
import com.evradex.client.singleton.App
import com.evradex.client.singleton.HistoryUtil
import com.evradex.client.widget.CustomRow
import com.evradex.client.widget.Label
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableRowInit
import com.evradex.client.widget.TableView
import com.evradex.client.widget.TogglePill
import com.evradex.client.widget.hide
import com.evradex.client.widget.roundedDrawable
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding

class HistoryPageView : AbstractView() {
    override val root: _RelativeLayout = relativeLayout {
        titleLabel = addStartLabel()

        // Taking the title's top and bottom edges gives this container the title's height, so the
        // pill centered inside it lines up with the title.
        relativeLayout {
            alignTop(titleLabel)
            alignBottom(titleLabel)
            alignParentRight(sidePadding)

            // The labels, current state and setter are passed as lambdas that read and write
            // HistoryPage.isFavorites, not as stored values.
            togglePill = TogglePill(
                { Strings.historyToggleFirstLabel },
                { Strings.historyToggleSecondLabel },
                { HistoryPage.isFavorites },
                { HistoryPage.setFavorites(it) },
            ).also {
                it.generateId()
                view.addView(it)
                LayoutView<_RelativeLayout, TogglePill>(it).centerInParent()
            }
        }

        addStartLayout(false) {
            subtitleLabel = label(textAlign = TextAlign.LEFT, multiline = true) {
                resetSize()
            }

            // getContents is passed as a function reference rather than a built list, so rows are
            // produced on demand from HistoryPage's current items.
            tableView = TableView(::getContents, null).also {
                it.generateId()
                view.addView(it)
                LayoutView<_RelativeLayout, TableView>(it).resetSize()
            }
        }
    }

    private lateinit var titleLabel: Label
    private lateinit var subtitleLabel: Label
    private lateinit var tableView: TableView
    private lateinit var togglePill: TogglePill
    /**
     * Updates every part of the screen from HistoryPage; the lateinit fields must already be
     * assigned by the root builder.
     */
    fun refresh() {
        titleLabel.text = HistoryPage.title
        tableView.refresh()
        togglePill.updateState()
        val message = HistoryPage.emptyMessage
        // A null message hides the subtitle; any other value replaces its text before showing it.
        if (message == null) {
            subtitleLabel.hide()
        } else {
            subtitleLabel.text = message
            subtitleLabel.show()
        }
    }

    /**
     * Maps each history item to one row in the same order; an empty list yields a table with no
     * rows.
     */
    private fun getContents(): TableContents = TableContents(
        HistoryPage.historyItems.map { item ->
            // Items of this app only get a marker when favorited; items of other apps show that app's icon.
            val iconInit: LayoutView<*, out _RelativeLayout>.() -> Unit = {
                if (item.appType == App.appType) {
                    if (HistoryUtil.isFavorite(item)) {
                        imageView(Images.favoriteIcon) {
                            centerVertical()
                        }
                    }
                } else {
                    imageView(item.appType.icon) {
                        centerVertical()
                    }
                }
            }
            // A null sequence name from HistoryUtil gives a row with only the primary text.
            practiceRow(
                primaryText = item.primaryText,
                detailText = HistoryUtil.getSequenceName(item),
                iconInit = iconInit,
                onCellTap = {
                    HistoryPage.openItem(item)
                },
            )
        },
    )

    companion object {
        // Builds a tappable rounded card: a text column on the left and an icon area on the right
        // that the caller fills through iconInit.
        fun practiceRow(
            primaryText: String,
            detailText: String?,
            iconInit: LayoutView<*, out _RelativeLayout>.() -> Unit,
            onCellTap: () -> Unit,
        ): TableRowInit {
            return CustomRow.customRow(90) {
                horizontalLayout(VerticalGravity.CENTER_VERTICAL) {
                    setMarginsAll(6)
                    resetSize()
                    setFrameGravity(Gravity.CENTER_VERTICAL)
                    // Rounded background with corner radius 10, white at 0.15 over whatever is
                    // behind the row.
                    view.background = roundedDrawable(cornerRadius = 10f, bgColor = Color.ofWhite(0.15))

                    verticalLayout {
                        // Weight 1 lets the text column take all the leftover width, which pushes
                        // the icon container to the right edge.
                        setLinearWeight(1f)
                        setMarginLeft(20)

                        label(text = primaryText, fontWeight = FontWeight.SEMIBOLD)

                        if (detailText != null) {
                            label(text = detailText, fontWeight = FontWeight.MEDIUM) {
                                setMarginTop(3)
                            }
                        }
                    }

                    relativeLayout {
                        setMarginRight(20)
                        // iconInit runs with this layout as its receiver, so any icon it adds
                        // lands here; it may add nothing at all.
                        iconInit.invoke(this)
                    }
                    // The click handler is on the whole card, not only on the icon or the text.
                    onClick {
                        onCellTap()
                    }
                }
            }
        }
    }
}
