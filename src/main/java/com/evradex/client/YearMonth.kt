/*
 * Year and 0-based month pair that steps one month at a time, getting names and lengths from
 * CalendarHelper.
 */
package com.evradex.client

data class YearMonth(
    val year: Int,
    /** 0-based month */
    val month: Int,
) {
    /**
     * Month 11 rolls over to month 0 of year + 1, and previousMonth undoes this.
     */
    fun nextMonth(): YearMonth = if (month != 11) {
        YearMonth(year, month + 1)
    } else {
        YearMonth(year + 1, 0)
    }

    fun previousMonth(): YearMonth = if (month != 0) {
        YearMonth(year, month - 1)
    } else {
        YearMonth(year - 1, 11)
    }

    val name: String
        get() = CalendarHelper.monthTitle(this)

    val shortName: String
        get() = CalendarHelper.shortMonthName(this)

    val daysInMonth: Int
        get() = CalendarHelper.daysInMonth(this)
}
