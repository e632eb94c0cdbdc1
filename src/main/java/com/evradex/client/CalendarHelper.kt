/*
 * Answers calendar questions about YearMonth and YearMonthDay values through java.util.Calendar,
 * using the default time zone and locale. Every query builds a fresh Calendar set to the given
 * date, with weeks starting on Sunday or Monday, then reads a field, a maximum or a formatted
 * name. fromMillis goes the other way, turning an instant into a date.
 */
package com.evradex.client

import android.os.Build
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object CalendarHelper {

    private fun firstOfMonthCalendar(
        month: YearMonth,
        week: FirstDayOfWeek = FirstDayOfWeek.SUNDAY
    ): Calendar =
        calendarFor(YearMonthDay(month, 1), week)

    private fun calendarFor(
        day: YearMonthDay,
        week: FirstDayOfWeek = FirstDayOfWeek.SUNDAY
    ): Calendar =
        Calendar.getInstance().apply {
            // The first day of the week changes how WEEK_OF_MONTH and its maximum are counted.
            firstDayOfWeek = when (week) {
                FirstDayOfWeek.SUNDAY -> Calendar.SUNDAY
                FirstDayOfWeek.MONDAY -> Calendar.MONDAY
            }
            set(day.year, day.month, day.day)
        }

    fun today(): YearMonthDay = fromMillis(Calendar.getInstance().timeInMillis)

    fun shortMonthName(yearMonth: YearMonth): String =
        SimpleDateFormat("MMM", Locale.getDefault()).format(firstOfMonthCalendar(yearMonth).time)

    fun monthTitle(yearMonth: YearMonth): String =
        SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(firstOfMonthCalendar(yearMonth).time)

    fun daysInMonth(yearMonth: YearMonth) =
        firstOfMonthCalendar(yearMonth).getActualMaximum(Calendar.DAY_OF_MONTH)

    fun weeksInMonth(yearMonth: YearMonth, firstDayOfWeek: FirstDayOfWeek) =
        firstOfMonthCalendar(yearMonth, firstDayOfWeek).getActualMaximum(Calendar.WEEK_OF_MONTH)

    fun weekOfMonth(yearMonthDay: YearMonthDay, firstDayOfWeek: FirstDayOfWeek) =
        calendarFor(yearMonthDay, firstDayOfWeek).get(Calendar.WEEK_OF_MONTH)

    fun weekdayName(yearMonthDay: YearMonthDay): String =
        if (Build.VERSION.SDK_INT < 26) {
            // Before API 26 the narrow style is unavailable, so the short name is taken from an
            // array indexed by DAY_OF_WEEK, which runs 1 for Sunday to 7 for Saturday.
            DateFormatSymbols(Locale.getDefault()).shortWeekdays[calendarFor(yearMonthDay).get(Calendar.DAY_OF_WEEK)]
        } else {
            calendarFor(yearMonthDay).getDisplayName(Calendar.DAY_OF_WEEK, Calendar.NARROW_FORMAT, Locale.getDefault())!!
        }

    fun weekdayIndex(yearMonthDay: YearMonthDay, firstDayOfWeek: FirstDayOfWeek): Int {
        val day = calendarFor(yearMonthDay).get(Calendar.DAY_OF_WEEK)
        return when (firstDayOfWeek) {
            FirstDayOfWeek.SUNDAY -> day - 1
            // DAY_OF_WEEK is 1 for Sunday, so Monday gives (2 + 5) % 7 = 0 and Sunday gives (1 +
            // 5) % 7 = 6.
            FirstDayOfWeek.MONDAY -> (day + 5) % 7
        }
    }

    /**
     * Fractional milliseconds are dropped by the conversion to Long.
     */
    fun fromSeconds(seconds: Double): YearMonthDay = fromMillis((seconds * 1_000).toLong())

    fun fromMillis(millis: Long): YearMonthDay =
        Calendar.getInstance().also { it.timeInMillis = millis }.run {
            YearMonthDay(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
        }
}
