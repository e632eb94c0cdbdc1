/*
 * Lists the two possible week start days as selectable entries; each id is its code (Sunday 0,
 * Monday 1) and each label comes from Strings.
 */
package com.evradex.client

enum class FirstDayOfWeek(
    private val code: Int,
) : Selectable {
    SUNDAY(code = 0),
    MONDAY(code = 1),
    ;

    override val id: Int
        get() = code

    override val label: String
        get() {
            return when (this) {
                SUNDAY -> Strings.sunday()
                MONDAY -> Strings.monday()
            }
        }

    companion object : SelectableCompanion<FirstDayOfWeek>(entries)
}
