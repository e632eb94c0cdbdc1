/*
 * Backs the stats page as one shared object: it keeps the viewed month and the all-app-types flag
 * in memory, and reads the stat type, weekly goal and first day of the week from UserPrefs. Month
 * buttons step currentMonth and ask the view to redraw only its stats. Each selector handler
 * pushes a SelectorViewController whose callback logs the choice, writes it to UserPrefs and then
 * refreshes the whole page. The view reads its labels back through the getters, which pass
 * statType and currentMonth to StatsUtil, so each write has to happen before the refresh for the
 * new value to appear.
 */
package com.evradex.client.controllers.start

import com.evradex.client.FirstDayOfWeek
import com.evradex.client.StatType
import com.evradex.client.StatsUtil
import com.evradex.client.Strings
import com.evradex.client.YearMonth
import com.evradex.client.YearMonthDay
import com.evradex.client.controllers.SelectorOption
import com.evradex.client.controllers.SelectorViewController
import com.evradex.client.manifest
import com.evradex.client.singleton.App
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.UserPrefs
import com.evradex.client.views.start.StatsPageView

object StatsPage : Page {
    val instance get() = this

    override val isLoading: Boolean
        get() = manifest.displayStatsPage

    override val title: String
        get() = manifest.statsPageTitle

    /**
     * Starts at the month containing today when the object is first used; only decrementMonth and
     * incrementMonth change it, and it is never written to UserPrefs.
     */
    var currentMonth: YearMonth = YearMonthDay.today().toYearMonth()
        private set

    /**
     * Kept in memory only and starts as true; only setDisplayAllAppTypes changes it.
     */
    private var displayAllAppTypes: Boolean =
        true

    override val view: StatsPageView = StatsPageView()

    /**
     * Persisted as an id, and the getter falls back to TOTAL_PRACTICES when no id is saved or the
     * saved id matches no StatType.
     */
    private var statType: StatType
        get() = UserPrefs.getInt(Key.StatTypeId)?.let { StatType.findById(it) }
            ?: StatType.TOTAL_PRACTICES
        set(statType) = UserPrefs.setInt(Key.StatTypeId, statType.id)

    override fun refresh() = view.refreshPage()

    fun decrementMonth() {
        logClick("history_decrement_month")
        currentMonth = currentMonth.previousMonth()
        // Month changes redraw only the stats part, while the selector callbacks below redraw the
        // whole page.
        view.refreshStats()
    }

    fun incrementMonth() {
        logClick("history_increment_month")
        currentMonth = currentMonth.nextMonth()
        view.refreshStats()
    }

    fun statTypeSelectorClicked() {
        val title = Strings.statTypeSelectorTitle
        val subtitle = Strings.statTypeSelectorSubtitle

        val selectorOptions = StatType.getSelectorOptions()
        val initiallySelectedOption = statType.id

        // The callback assumes every id offered by getSelectorOptions resolves through findById,
        // since both lookups use !!; the new type is saved before refreshPage so the labels pick
        // it up.
        val selectorVC = SelectorViewController(
            options = selectorOptions,
            onOptionSelected = { statTypeId ->
                logEvent(
                    "history_stat_type_updated",
                    mapOf("id" to statTypeId.toString(), "type" to StatType.findById(statTypeId)!!.name)
                )
                statType = StatType.findById(statTypeId)!!
                view.refreshPage()
            },
            defaultOptionId = initiallySelectedOption,
            title = title,
            subtitle = subtitle
        )

        App.pushViewController(selectorVC)
    }

    fun weeklyGoalSelectorClicked() {
        val title = Strings.weeklyGoalTitle
        val subtitle = Strings.weeklyGoalSubtitle

        ((1..30).map { SelectorOption(it, it.toString()) }).let { options ->
            val initiallySelectedOption = StatsUtil.weeklyGoal

            // Offers goals 1 to 30, each option id equal to its value; picking 5 stores 5 under
            // Key.WeeklyGoal, so with three counted this week getGoalProgress reads "3 / 5".
            SelectorViewController(
                options = options,
                onOptionSelected = {
                    logEvent("weekly_goal_updated", mapOf("value" to it.toString()))
                    UserPrefs.setInt(Key.WeeklyGoal, it)
                    view.refreshPage()
                },
                defaultOptionId = initiallySelectedOption,
                title = title,
                subtitle = subtitle
            )
        }.let { App.pushViewController(it) }
    }

    fun calendarSelectWeekStart() {
        val title = Strings.firstDayOfWeekTitle

        val options = FirstDayOfWeek.getSelectorOptions()
        val initiallySelectedOption = StatsUtil.firstDayOfWeek.id

        // No subtitle is given here, and the chosen FirstDayOfWeek id is stored as a raw Int
        // before the page refresh.
        val selectorVC = SelectorViewController(
            options = options,
            onOptionSelected = {
                logEvent("history_updated_first_day_of_week", mapOf("value" to it.toString()))
                UserPrefs.setInt(Key.FirstDayOfWeekId, it)
                view.refreshPage()
            },
            defaultOptionId = initiallySelectedOption,
            title = title
        )

        App.pushViewController(selectorVC)
    }

    fun setDisplayAllAppTypes(c: Boolean) {
        // Calls that don't change the flag are ignored, so setting the same value again neither
        // logs nor refreshes.
        if (displayAllAppTypes != c) {
            logEvent("update_display_all_app_types", mapOf("value" to c.toString()))
            displayAllAppTypes = c
            view.refreshPage()
        }
    }

    fun getDisplayAllAppTypesFlag() = displayAllAppTypes

    /**
     * Both this label and getStatsText depend on statType and currentMonth, so changing either one
     * needs a view refresh to show.
     */
    fun getMonthLabel(): String = StatsUtil.getStatTitle(statType = statType, yearMonth = currentMonth)

    fun getStatsText(): String = StatsUtil.getStatValue(statType = statType, yearMonth = currentMonth)

    fun getGoalTitle(): String = Strings.goalTitle

    fun getGoalProgress(): String  = "${StatsUtil.getThisWeekCount()} / ${StatsUtil.weeklyGoal}"

}
