/*
 * Lists the six statistics a user can choose between, each with a fixed id from 0 to 5 and a label
 * looked up in Strings. The companion is built from entries, so every constant is passed to
 * SelectableCompanion.
 */
package com.evradex.client

enum class StatType(
    override val id: Int,
) : Selectable {
    TOTAL_PRACTICES(0),
    MONTHLY_PRACTICES(1),
    TOTAL_TIME_PRACTICED(2),
    MONTHLY_TIME_PRACTICED(3),
    GOAL_STREAK(4),
    PRACTICE_STREAK(5),
    ;

    override val label
        get() =
            when (this) {
                TOTAL_PRACTICES -> Strings.totalPracticesLabel()
                MONTHLY_PRACTICES -> Strings.monthlyPracticesLabel()
                TOTAL_TIME_PRACTICED -> Strings.totalTimePracticedLabel()
                MONTHLY_TIME_PRACTICED -> Strings.monthlyTimePracticedLabel()
                GOAL_STREAK -> Strings.goalStreakLabel()
                PRACTICE_STREAK -> Strings.practiceStreakLabel()
            }

    companion object : SelectableCompanion<StatType>(entries)
}
