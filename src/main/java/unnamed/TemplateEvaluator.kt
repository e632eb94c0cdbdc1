/*
 * For kind 0, reads "date" from the scope and formats it with the default date format. It copies
 * each calendar and clock field into `DateTimeFields` first. Kind 1 converts "num" to a number,
 * and any other kind stringifies "__str".
 */
package unnamed

class TemplateEvaluator(
    private val kind: Int
) {
    suspend fun run(context: ScriptScope): Any? = when (kind) {
        0 -> {
            val date = context.lookup(scriptString("date"))
            val dateTime = resolveDate(context, DateSource(date)).dateTime
            val builder = StringBuilder()
            val formatter = DateFormats.default.definition.formatter
            val fields = DateTimeFields()
            val day = dateTime.date()
            fields.date.yearMonth.year = day.value.year
            // The ordinal is 0-based, so adding one gives months 1 to 12.
            fields.date.yearMonth.month = toCalendarMonth(day.value.month).ordinal + 1
            fields.date.dayOfMonth = day.value.dayOfMonth
            // entries[i].ordinal equals i, so the 1-based weekday number passes through unchanged.
            fields.date.isoDayOfWeek = Weekday.entries[day.value.dayOfWeek.value - 1].ordinal + 1
            fields.date.dayOfYear = day.value.dayOfYear
            val time = dateTime.time()
            fields.time.hour = time.value.hour
            // Converts to a 12-hour clock: hour 0 gives 12 and hour 13 gives 1.
            fields.time.hourOfAmPm = (time.value.hour + 11) % 12 + 1
            fields.time.amPm = if (time.value.hour >= 12) AmPm.PM else AmPm.AM
            fields.time.minute = time.value.minute
            fields.time.second = time.value.second
            fields.time.nanosecond = time.value.nano
            formatter.format(fields, builder, false)
            scriptString(builder.toString())
        }
        1 -> scriptNumber(context.toNumber(context.lookup(scriptString("num"))))
        else -> scriptString(context.stringify(context.lookup(scriptString("__str"))))
    }
}
