/*
 * Draws a month calendar card: a header row with previous-month and next-month buttons, the month
 * name and a week-start button, and below it a seven-column grid with weekday labels and one cell
 * per day. The constructor callbacks handle all button clicks, and the active month is read
 * through getActiveYearMonth, so the caller owns the month state. refreshView rebuilds the grid
 * from that month, the first day of week from StatsUtil and the history items. Days with items get
 * a tappable circle that opens the first item for that day.
 */
package com.evradex.client.widget

import android.os.Build
import android.view.Gravity
import android.widget.GridLayout
import com.evradex.Color
import com.evradex.FontWeight
import com.evradex.client.AbstractView
import com.evradex.client.CalendarHelper
import com.evradex.client.StatsUtil
import com.evradex.client.Util
import com.evradex.client.YearMonth
import com.evradex.client.YearMonthDay
import com.evradex.client.controllers.HistoryItemViewController
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout._GridLayout
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignBottom
import com.evradex.client.layout.alignParentLeft
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.alignTop
import com.evradex.client.layout.below
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.frameLayout
import com.evradex.client.layout.gridLayout
import com.evradex.client.layout.gridLayoutParams
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageButton
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.rightOf
import com.evradex.client.layout.setFrameGravity
import com.evradex.client.layout.withLayout
import com.evradex.client.resources.Images
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Logger
import com.evradex.client.singleton.activity
import com.evradex.client.views.start.StatsPageViewConstants
import org.jetbrains.anko.backgroundDrawable

/**
 * The three button callbacks are only wired to clicks; the view never changes the month itself.
 */
class CalendarView(
    selectWeekStart: () -> Unit,
    decrementMonth: () -> Unit,
    incrementMonth: () -> Unit,
    private val getActiveYearMonth: () -> YearMonth
) : AbstractView() {
    /**
     * Both lateinit fields are assigned while root is built, before refreshView first reads them.
     */
    private lateinit var monthLabel: Label
    private lateinit var gridLayout: _GridLayout

    override val root: _RelativeLayout = relativeLayout {
        setPaddingBottom(8)
        setPaddingTop(10)
        setPaddingStart(12)
        // Rounded, translucent background for the whole card.
        view.backgroundDrawable = roundedDrawable(10, Color.translucent(0.15))

        val monthButtons = horizontalLayout {
            alignParentLeft()
            alignParentTop()

            val previousImage = Images.previousMonthImage()
            imageButton {
                setSize(previousImage.width, previousImage.height)

                onClick(decrementMonth)

                view.setImage(previousImage)
            }

            val nextImage = Images.nextMonthImage()
            imageButton {
                setSize(nextImage.width, nextImage.height)

                onClick(incrementMonth)

                view.setImage(nextImage)
            }
        }

        val monthFrame = frameLayout {
            alignTop(monthButtons)
            alignBottom(monthButtons)
            // The month label's frame is placed after the buttons and stretched to their height so
            // the label centers vertically against them.
            rightOf(monthButtons, sidePadding)

            monthLabel = label(
                fontSize = captionSize,
                fontWeight = FontWeight.SEMIBOLD,
                textColor = Color.black
            ) {
                setFrameGravity(Gravity.CENTER_VERTICAL)
                view.gravity = Gravity.CENTER_VERTICAL
            }
        }

        // The week-start button sits right of the month frame, so its position follows the width
        // of the month text.
        frameLayout {
            alignTop(monthButtons)
            alignBottom(monthButtons)
            rightOf(monthFrame, StatsPageViewConstants.itemSpacing())

            val weekStartImage = Images.weekStartImage()
            imageButton {
                setSize(weekStartImage.width, weekStartImage.height)

                onClick(selectWeekStart)

                view.setImage(weekStartImage)

                setFrameGravity(Gravity.CENTER)
            }
        }

        gridLayout {
            // A negative offset pulls the grid up 6 units toward the header.
            below(monthButtons, -6)
            resetSize()
            // Seven columns, one per weekday.
            viewApply { columnCount = 7 }
            this@CalendarView.gridLayout = view
        }
    }

    /**
     * This block must stay below root, because property initializers and init blocks run in order
     * and refreshView needs monthLabel and gridLayout.
     */
    init {
        refreshView()
    }

    private fun currentYearMonth(): YearMonth = getActiveYearMonth()

    companion object {
        // When Util.hasActivityFlag is set, the circle is 32 instead of 38 and the cell height is
        // 38 instead of 46.
        private val circleSize = if (!Util.hasActivityFlag) 38 else 32
        private val cellSize = if (!Util.hasActivityFlag) 46 else 38
        private val labelTextSize = 14
    }

    /**
     * Adds one grid child that is circleSize wide and cellSize tall at the given row and column,
     * then runs cell to fill it.
     */
    private fun LayoutView<*, out _GridLayout>.addDayCell(
        row: Int,
        column: Int,
        cell: LayoutView<out GridLayout, out _RelativeLayout>.() -> Unit = {}
    ): _RelativeLayout = relativeLayout {
        setSize(circleSize, cellSize)
        gridLayoutParams().apply {
            // Weighted specs are only available from API 21 on
            rowSpec = if (Build.VERSION.SDK_INT < 21) GridLayout.spec(row, GridLayout.CENTER)
            else GridLayout.spec(
                row,
                GridLayout.CENTER,
                1f
            )
            // On API 21 and later, a weight of 1 lets rows and columns share spare grid space
            // evenly. Older versions only center each cell.
            columnSpec = if (Build.VERSION.SDK_INT < 21) GridLayout.spec(column, GridLayout.CENTER)
            else GridLayout.spec(
                column,
                GridLayout.CENTER,
                1f
            )
        }
        cell()
    }

    /**
     * Adds the day's background circle centered in its cell. The circle only becomes clickable
     * when onClick is given.
     */
    private fun LayoutView<*, out _RelativeLayout>.addCircle(
        color: Color,
        onClick: (() -> Unit)?
    ): _RelativeLayout =
        relativeLayout {
            setSize(circleSize, circleSize)
            centerInParent()
            view.backgroundDrawable = roundedDrawable(7, color)
            if (onClick != null) {
                view.setOnClickListener { onClick() }
            }
        }

    /**
     * Rebuilds the whole calendar for the month the callback returns, so it must be called again
     * after that month or the first day of week changes.
     */
    fun refreshView() {
        monthLabel.text = currentYearMonth().shortName
        // Re-measures the label for its new text, which also moves the week-start button placed
        // after it.
        monthLabel.requestLayout()
        // startIndex is the column of day 1. Column c is labeled with the date c+1-startIndex, so
        // day 1 falls under its own column. For example, with startIndex 3, column 0 formats day
        // -2.
        val startIndex =
            YearMonthDay(currentYearMonth(), 1).dayOfWeekIndex(StatsUtil.firstDayOfWeek)
        val labels = (1..7).map {
            YearMonthDay(currentYearMonth(), it - startIndex).formatted
        }
        // Clearing first keeps repeated refreshes from stacking old cells.
        gridLayout.removeAllViews()
        gridLayout.withLayout {
            // One header row plus one row per week of the month
            view.rowCount = CalendarHelper.weeksInMonth(
                currentYearMonth(),
                StatsUtil.firstDayOfWeek
            ) + 1
            // Header labels go in row 0, one per column.
            labels.mapIndexed { index, s ->
                addDayCell(0, index) {
                    label(
                        text = s,
                        fontSize = labelTextSize,
                        fontWeight = FontWeight.REGULAR,
                        textColor = Color.white
                    ) {
                        centerInParent()
                    }
                }
            }

            // Sessions are grouped by calendar day, so a day cell can find all its items by
            // YearMonthDay equality.
            val dayToActivity =
                StatsUtil.getHistoryItems().groupBy { YearMonthDay.fromTimestamp(it.timestamp.seconds) }
            for (i in 1..currentYearMonth().daysInMonth) {
                val ymd = YearMonthDay(currentYearMonth(), i)
                // The row comes from the week of the month and the column from the weekday
                // position, both measured from the same first day of week.
                addDayCell(
                    CalendarHelper.weekOfMonth(
                        ymd,
                        StatsUtil.firstDayOfWeek
                    ), ymd.dayOfWeekIndex(StatsUtil.firstDayOfWeek)
                ) {
                    (dayToActivity[ymd] ?: listOf()).let { items ->
                        if (items.isNotEmpty()) {
                            // Only days with at least one item get a circle, and tapping it logs
                            // the date and opens the first item in the group.
                            addCircle(Color.brown) {
                                Logger.sendEvent(
                                    name = "calendar.day_clicked",
                                    properties = mapOf("date" to ymd.toString())
                                )

                                App.pushViewController(
                                    HistoryItemViewController(items[0])
                                )
                            }
                        }

                        // Today's number is semibold. All other days use the regular weight.
                        label(
                            text = i.toString(),
                            fontSize = labelTextSize,
                            fontWeight =
                                if (ymd != YearMonthDay.today()) FontWeight.REGULAR else FontWeight.SEMIBOLD,
                            textColor = Color.black
                        ) {
                            centerInParent()
                        }

                        // With two or more sessions, dots take the place of the today bar, so
                        // today only shows the bar when it has zero or one item.
                        if (items.size > 1) {
                            // One dot per session, at most three
                            horizontalLayout {
                                centerInParent()
                                // The 11 offset is scaled by screen density to pixels, which moves
                                // the dots below the number's center.
                                setTranslationY(11 * activity.resources.displayMetrics.density)
                                // For example, five sessions draw three dots.
                                repeat(items.size.coerceAtMost(3)) {
                                    frameLayout {
                                        setSize(3, 3)
                                        setMarginEnd(1.7)
                                        view.backgroundDrawable = roundedDrawable(1.5f, Color.black)
                                    }
                                }
                            }
                        } else if (ymd == YearMonthDay.today()) {
                            // A short bar under today's number marks the current date.
                            frameLayout {
                                setSize(16, 3)
                                centerInParent()
                                setTranslationY(11 * activity.resources.displayMetrics.density)
                                view.setBackgroundColor(Color.black)
                            }
                        }
                    }
                }
            }
        }
    }
}
