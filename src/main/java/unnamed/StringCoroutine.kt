/*
 * Suspending string built-ins for a script evaluator: each one evaluates its arguments through
 * EvaluationScope, takes the receiving string from currentValue(), and wraps the result as a
 * script value.
 */
package unnamed

public suspend fun EvaluationScope.indexOfText(args: List<Any>): Any? {
    val substringToLookFor = evaluateText(args[0] as ScriptValue)
    val startIndex = evaluateNumber(args[1] as ScriptValue).toInt()
    val stringToSearchIn = currentValue() as? CharSequence
        ?: raiseError(ObjectUtil.conversionError("Cannot convert ", currentValue(), " to ", CharSequence::class))
    // Only whether a match exists at or after startIndex is returned, as true when
    // StringUtil.indexOf gives zero or more.
    return BoolValue(StringUtil.indexOf(stringToSearchIn, substringToLookFor, startIndex, false, 4) >= 0)
}

public suspend fun EvaluationScope.charAtText(args: List<Any>): Any? {
    val string = evaluateText(currentValue())
    val index = evaluateNumber(args[0] as ScriptValue).toInt()
    // An index outside the string throws from the Kotlin indexer instead of raising a script
    // error.
    return ObjectUtil.charValue(string[index])
}

public suspend fun EvaluationScope.splitText(args: List<Any>): Any? {
    val delimiter = evaluateText(args[0] as ScriptValue)
    val inputString = evaluateText(currentValue())
    var parts = StringUtil.split(inputString, arrayOf(delimiter), 0, 6)
    // An empty delimiter produces an empty first and last part; drop them
    if (delimiter.isEmpty()) {
        // subList needs at least two parts here, or it throws.
        parts = parts.subList(1, parts.size - 1)
    }
    return Values.listValue(parts.map { Values.stringValue(it) })
}

public suspend fun EvaluationScope.containsText(args: List<Any>): Any? {
    val char = evaluateText(args[0] as ScriptValue)
    // A missing second argument or the EMPTY placeholder leaves count null, and then the whole
    // string is searched.
    val countExpression = args.getOrNull(1).takeUnless { it == Placeholders.EMPTY } as ScriptValue?
    val count = countExpression?.let { evaluateNumber(it)?.toInt() }
    val stringToCheck = currentValue() as? CharSequence
        ?: raiseError(ObjectUtil.conversionError("Cannot convert ", currentValue(), " to ", CharSequence::class))
    val res = when {
        count == null -> StringUtil.contains(stringToCheck, char, false)
        count < 0 -> {
            // A negative count reports the error and makes the call return null rather than a
            // BoolValue.
            Errors.illegalArgument("Requested character count $count is less than zero.")
            return null
        }
        else -> {
            val maxIndex = stringToCheck.length
            // The count of leading characters to skip is capped at the length, so a count of 10 on
            // "abc" starts at 3 and searches an empty tail.
            val countIndex = if (count > maxIndex) maxIndex else count
            StringUtil.contains(stringToCheck.subSequence(countIndex, stringToCheck.length), char, false)
        }
    }
    return BoolValue(res)
}
