/*
 * Builds the stats screen, which shows a title with a toggle pill, then a table whose first row
 * holds two clickable info boxes and whose second row holds a shared calendar. All data is read
 * from the StatsPage controller, and every click or toggle is passed back to it. refreshStats
 * updates only the calendar and the second info box. refreshPage refreshes the table, the title
 * and the pill. The lateinit views are assigned while root is built, so both refresh methods
 * assume construction has finished.
 */
package com.evradex.client.views.start

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.Util
import com.evradex.client.controllers.start.StatsPage
import com.evradex.client.altTitle
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.above
import com.evradex.client.layout.add
import com.evradex.client.layout.alignBottom
import com.evradex.client.layout.alignLeft
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentLeft
import com.evradex.client.layout.alignParentRight
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.alignTop
import com.evradex.client.layout.below
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.setLinearGravity
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.layout.wrap
import com.evradex.client.resources.Images
import com.evradex.client.singleton.App
import com.evradex.client.singleton.activity
import com.evradex.client.widget.CalendarView
import com.evradex.client.widget.CustomRow
import com.evradex.client.widget.Label
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableView
import com.evradex.client.widget.TogglePill
import com.evradex.client.widget.removeFromParent
import com.evradex.client.widget.roundedDrawable
import com.evradex.client.widget.setImage
import com.evradex.client.widget.sidePadding
import org.jetbrains.anko.backgroundDrawable

/**
 * Property initializers run in declaration order, so calendar exists before root's builder runs
 * and the table is handed getContents.
 */
class StatsPageView : AbstractView() {
    private lateinit var titleLabel: Label
    private lateinit var table: TableView
    /**
     * Holds only the most recent stats box, the second one built by getContents, and is replaced
     * each time that row is rebuilt; it stays null until then, which is why refreshStats checks
     * it.
     */
    private var infoBox: InfoBox? = null
    private lateinit var pill: TogglePill

    private val calendar = StatsPage.let { page ->
        CalendarView(
            selectWeekStart = page::calendarSelectWeekStart,
            decrementMonth = page::decrementMonth,
            incrementMonth = page::incrementMonth,
            getActiveYearMonth = { StatsPage.currentMonth },
        )
    }

    override val root: _RelativeLayout = relativeLayout {
        titleLabel = addStartLabel()

        relativeLayout {
            alignTop(titleLabel)
            alignBottom(titleLabel)
            alignParentRight(sidePadding)

            // The pill's state is the inverse of the display-all flag: switching the pill to true
            // stores setDisplayAllAppTypes(false), and a flag of true reads back as false.
            pill = add(
                TogglePill(
                    getLeft = { Strings.statsPillLeftText },
                    getRight = { App.appType.altTitle },
                    getState = { !StatsPage.getDisplayAllAppTypesFlag() },
                    setState = { value: Boolean ->
                        StatsPage.setDisplayAllAppTypes(!value)
                    }
                )
            ) {
                centerInParent()
            }
        }

        addStartLayout(false) {
            // The table takes getContents as its content source rather than a fixed list, so
            // refreshing it can produce fresh rows.
            table = add(TableView(::getContents, null)) {
                resetSize()
            }
        }
    }

    /**
     * Each call creates new InfoBox instances but reuses the single calendar, so the earlier boxes
     * and infoBox reference are dropped.
     */
    private fun getContents() = TableContents(
        listOf(
            CustomRow.customRow(null) {
                horizontalLayout {
                    setWidth()
                    setMarginsAll(6)

                    val s = StatsPage

                    // The goal box's return value is not kept, so refreshStats cannot update it;
                    // only a table refresh rebuilds its text.
                    infoBox(s.getGoalTitle(), s.getGoalProgress(), s::weeklyGoalSelectorClicked) {
                        setLinearWeight(1f)
                        // Zero width with weight 1 on both boxes splits the row evenly, and the
                        // 6-pixel right and left margins leave a 12-pixel gap between them.
                        setWidthPx(0)
                        setHeight()
                        setMarginRight(6)
                    }

                    infoBox = infoBox(s.getMonthLabel(), s.getStatsText(), s::statTypeSelectorClicked) {
                        setLinearWeight(1f)
                        setWidthPx(0)
                        setHeight()
                        setMarginLeft(6)
                    }
                }
            },

            CustomRow.customRow(null) {
                relativeLayout {
                    setMarginsAll(6)

                    // The calendar view is reused, so detach it from any previous parent first
                    calendar.root.removeFromParent()
                    // The calendar is refreshed after it is attached, so it shows the current
                    // month each time the row is rebuilt.
                    view.addView(calendar.root)
                    calendar.refreshView()
                }
            }
        )
    )

    /**
     * Adds an InfoBox to this layout, wires its click to action, and then applies the caller's
     * layout block.
     */
    private fun <T : ViewGroup> LayoutView<*, out T>.infoBox(
        topText: String,
        mainText: String,
        action: () -> Unit,
        block: LayoutView<out T, InfoBox>.() -> Unit = {},
    ): InfoBox = add(InfoBox(topText, mainText)) {
        onClick(action)
        block()
    }

    /**
     * Refreshes without rebuilding the table; if the rows have not been built yet, only the
     * calendar is refreshed.
     */
    fun refreshStats() {
        calendar.refreshView()
        infoBox?.let { box ->
            val s = StatsPage
            box.setLabels(s.getMonthLabel(), s.getStatsText())
        }
    }

    fun refreshPage() {
        table.refresh()
        titleLabel.setText(StatsPage.title)
        pill.updateState()
    }

    @SuppressLint("ViewConstructor")
    private class InfoBox(topText: String, mainText: String) : _RelativeLayout() {
        private lateinit var topLabel: Label
        private val mainLabel: Label

        init {
            backgroundDrawable = roundedDrawable(10f, Color.ofWhite(0.15))

            val header = wrap().horizontalLayout {
                alignParentTop(sidePadding)
                alignParentLeft(sidePadding)

                topLabel = label(
                    text = topText,
                    fontSize = if (Util.hasActivityFlag) 12 else 14,
                    fontWeight = FontWeight.SEMIBOLD,
                    textColor = Color.white
                ) {
                    setLinearWeight(1f)
                }

                val image = Images.selectorIcon
                add(ImageView(activity)) {
                    view.setImage(image)
                    setSize(image.width, image.height)
                    setMarginTop(1)
                    setMarginLeft(StatsPageViewConstants.SEPARATOR_WIDTH)
                    setMarginRight(sidePadding)
                    setLinearGravity(Gravity.CENTER_VERTICAL)
                }
            }

            mainLabel = wrap().label(
                text = mainText,
                fontSize = if (Util.hasActivityFlag) 24 else 28,
                fontWeight = FontWeight.MEDIUM,
                textColor = Color.white
            ) {
                // Anchoring below the header and to the parent's bottom padding sets the card's
                // height from its two rows of text.
                below(header, if (Util.hasActivityFlag) 6 else 10)
                alignLeft(header)
                alignParentBottom(sidePadding)
            }
        }

        /**
         * Replaces both texts in place, so the box keeps its click handler and position.
         */
        fun setLabels(label: String, value: String) {
            topLabel.setText(label)
            mainLabel.setText(value)
        }
    }
}
