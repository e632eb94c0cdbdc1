/*
 * Calendar day with a 0-based month that does its own day subtraction, borrowing from the previous
 * month when the result crosses the start of a month. CalendarHelper supplies weekday data and
 * today's date. startOfWeek feeds the weekday index into minusDays.
 */
package com.evradex.client

data class YearMonthDay(
    val year: Int,
    /** 0-based month */
    val month: Int,
    val day: Int,
) {
    constructor(yearMonth: YearMonth, day: Int) : this(yearMonth.year, yearMonth.month, day)

    /**
     * Orders by year, then month, then day. Only the sign of the result matters, which is what
     * lets < and >= compare days.
     */
    operator fun compareTo(other: YearMonthDay): Int {
        if (year != other.year) return year - other.year
        if (month != other.month) return month - other.month
        return day - other.day
    }

    fun previousDay(): YearMonthDay = minusDays(1)

    fun previousWeek(): YearMonthDay = minusDays(7)

    fun toYearMonth(): YearMonth {
        return YearMonth(year, month)
    }

    /** This day formatted as text. */
    val formatted: String
        get() = CalendarHelper.weekdayName(this)

    /** Index of this day within the week that starts on [firstDayOfWeek]. */
    fun dayOfWeekIndex(firstDayOfWeek: FirstDayOfWeek): Int {
        return CalendarHelper.weekdayIndex(this, firstDayOfWeek)
    }

    private fun minusDays(daysToSubtract: Int): YearMonthDay {
        // The test is strict so that landing on day 0 borrows instead. For example, day 7 of May
        // minus 7 gives 7 + 30 - 7 = 30 April.
        return if (day > daysToSubtract) {
            YearMonthDay(year, month, day - daysToSubtract)
        } else {
            if (month > 0) {
                YearMonthDay(
                    year = year,
                    month = month - 1,
                    day = day + toYearMonth().previousMonth().daysInMonth - daysToSubtract,
                )
            } else {
                // January borrows from December of year - 1, which has 31 days.
                YearMonthDay(year - 1, 11, day + 31 - daysToSubtract)
            }
        }
    }

    fun startOfWeek(firstDayOfWeek: FirstDayOfWeek): YearMonthDay = minusDays(dayOfWeekIndex(firstDayOfWeek))

    companion object {
        /** Converts a timestamp to a [YearMonthDay]. */
        fun fromTimestamp(seconds: Double) = CalendarHelper.fromSeconds(seconds)

        /** Returns today. */
        fun today() = CalendarHelper.today()

        /** Returns yesterday. */
        fun yesterday() = today().previousDay()
    }
}
