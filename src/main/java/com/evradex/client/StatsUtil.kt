package com.evradex.client

import com.evradex.client.api.HistoryItem
import com.evradex.client.controllers.start.StatsPage
import com.evradex.client.singleton.App
import com.evradex.client.singleton.HistoryUtil
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.UserPrefs
import kotlin.math.roundToInt

object StatsUtil {
    /**
     * filter keeps the original order, and later helpers rely on the list being newest first.
     */
    fun getHistoryItems() = StatsPage.getDisplayAllAppTypesFlag().let { displayAllAppTypes ->
        if (displayAllAppTypes) {
            HistoryUtil.getHistoryItems()
        } else {
            HistoryUtil.getHistoryItems().filter { it.appType == App.appType }
        }
    }

    fun getThisWeekCount() = getHistoryItems().countThisWeek(firstDayOfWeek)

    /**
     * The number of days in a row up to and including today that have logged practices.
     * Note that if you haven't practiced today yet then today itself won't be counted, but yesterday will.
     */
    private fun List<HistoryItem>.computeStreak(): Int {
        // Today counts only if it has a practice. Without one, the streak can still run back from
        // yesterday.
        var streak = if (isNotEmpty() && this[0].toDay() == YearMonthDay.today()) 1 else 0
        var currentDay = YearMonthDay.yesterday()
        // Expects items newest first. Extra items on an already-counted day, or dated today, fall
        // to the else branch and are skipped.
        for (item in this) {
            when {
                currentDay == item.toDay() -> {
                    currentDay = currentDay.previousDay()
                    streak++
                }
                item.toDay() < currentDay -> {
                    // The first item older than the expected day means a gap, so the streak ends.
                    // Example: practices today, yesterday and three days ago give 2.
                    break
                }
                else -> Unit
            }
        }
        return streak
    }

    /**
     * Hours are truncated, so 119 minutes shows as 1 hour.
     */
    private fun Int.formatDuration() = if (this < 60) Strings.formatMinutes(this) else Strings.formatHours(this / 60)

    /** The day on which the item was practiced. */
    private fun HistoryItem.toDay() = YearMonthDay.fromTimestamp(timestamp.seconds)

    /** Items practiced in a [YearMonth]. */
    private fun List<HistoryItem>.filterByMonth(month: YearMonth) = filter { it.toDay().toYearMonth() == month }

    /** Total number of minutes practiced. */
    private fun List<HistoryItem>.totalMinutes() = fold(0.0) { total, item ->
        total + item.totalTime.minutes * item.proportionCompleted
    }.roundToInt()

    /** Total number of minutes practiced in a [YearMonth]. */
    private fun List<HistoryItem>.monthlyMinutes(month: YearMonth) = filterByMonth(month).fold(0.0) { total, item ->
        total + item.totalTime.minutes * item.proportionCompleted
    }.roundToInt()

    /** Total number of practices in [YearMonth]. */
    private fun List<HistoryItem>.countInMonth(month: YearMonth) = filterByMonth(month).count()

    /** Total number of practices in [firstDayOfWeek] through now. */
    private fun List<HistoryItem>.countThisWeek(firstDayOfWeek: FirstDayOfWeek): Int {
        val currentDay = YearMonthDay.today()
        val thisSunday = currentDay.startOfWeek(firstDayOfWeek)
        // takeWhile stops at the first older item, which is only correct for a list sorted newest
        // first.
        return takeWhile { item ->
            item.toDay() >= thisSunday
        }.count()
    }

    /** Returns the number of consecutive weeks for which we achieved [weeklyGoal]. This includes the current week. */
    private fun List<HistoryItem>.computeGoalStreak(firstDayOfWeek: FirstDayOfWeek, weeklyGoal: Int): Int {
        // The current week adds 1 only if the goal is already met, but an unfinished week does not
        // end the streak.
        var streak = if (countThisWeek(firstDayOfWeek) >= weeklyGoal) 1 else 0
        var currentWeekStart = YearMonthDay.today().startOfWeek(firstDayOfWeek)
        var earlierWeekStart = currentWeekStart.previousWeek()
        var earlierWeekCount = 0
        for (item in this) {
            // Items inside the current week satisfy neither branch and are skipped.
            if (earlierWeekStart <= item.toDay() && item.toDay() < currentWeekStart) {
                earlierWeekCount++
                if (earlierWeekCount >= weeklyGoal) {
                    // Once the goal is reached, the window moves back one week, and the rest of
                    // that week's items are then skipped.
                    currentWeekStart = earlierWeekStart
                    earlierWeekStart = currentWeekStart.previousWeek()
                    streak++
                    earlierWeekCount = 0
                }
            } else if (item.toDay() < earlierWeekStart) {
                // An item before the window means the window's week missed the goal, so counting
                // stops.
                break
            }
        }
        return streak
    }

    /** The weekly goal, which defaults to 3 if unset. */
    val weeklyGoal: Int
        get() = UserPrefs.getInt(Key.WeeklyGoal) ?: 3

    /** The first day of the week, as defined in user preferences, otherwise Sunday or Monday depending on the manifest. */
    val firstDayOfWeek: FirstDayOfWeek
        get() = UserPrefs.getInt(Key.FirstDayOfWeekId)?.let { FirstDayOfWeek.findById(it) } ?: if (!manifest.startsWeekOnMonday) {
            FirstDayOfWeek.SUNDAY
        } else {
            FirstDayOfWeek.MONDAY
        }

    fun getStatTitle(statType: StatType, yearMonth: YearMonth) = when (statType) {
        StatType.TOTAL_PRACTICES -> Strings.totalPracticesTitle()
        StatType.MONTHLY_PRACTICES -> Strings.monthlyPracticesTitle(yearMonth.name)
        StatType.TOTAL_TIME_PRACTICED -> Strings.totalTimePracticedTitle()
        StatType.MONTHLY_TIME_PRACTICED -> Strings.monthlyTimePracticedTitle(yearMonth.name)
        StatType.PRACTICE_STREAK -> Strings.practiceStreakLabel()
        StatType.GOAL_STREAK -> Strings.goalStreakTitle()
    }

    fun getStatValue(statType: StatType, yearMonth: YearMonth) = when (statType) {
        StatType.TOTAL_PRACTICES -> getHistoryItems().size.toString()
        StatType.MONTHLY_PRACTICES -> getHistoryItems().countInMonth(yearMonth).toString()
        // Each item is weighted by proportionCompleted and only the sum is rounded. Two 10-minute
        // items at 0.34 give 6.8, shown as 7.
        StatType.TOTAL_TIME_PRACTICED -> getHistoryItems().totalMinutes().formatDuration()
        StatType.MONTHLY_TIME_PRACTICED -> getHistoryItems().monthlyMinutes(yearMonth).formatDuration()
        StatType.PRACTICE_STREAK -> getHistoryItems().computeStreak().toString()
        StatType.GOAL_STREAK -> getHistoryItems().computeGoalStreak(firstDayOfWeek, weeklyGoal).toString()
    }
}
