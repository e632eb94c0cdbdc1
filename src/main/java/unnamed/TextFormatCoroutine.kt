package unnamed

/** Formats the receiver number with a fixed count of fraction digits (default 0). */
internal val formatFixed: suspend (ScriptScope, List<ScriptValue>) -> ScriptValue = { scope, args ->
    var digits = 0
    val digitsArg = elementOrNull(0, args)
    if (digitsArg != null) {
        val requested = scope.toNumber(digitsArg)
        if (requested != null) {
            // Fractional counts truncate toward zero, so 2.7 asks for 2 digits.
            digits = requested.toInt()
        }
    }
    val number = scope.toNumber(scope.thisValue())!!
    val text = if (digits == 0) {
        roundHalf(number.toDouble()).toString()
    } else {
        val roundedValue = roundTo(number.toDouble(), digits)
        val rounded = if (roundedValue.isFinite()) {
            java.math.BigDecimal.valueOf(roundedValue).toPlainString()
        } else {
            roundedValue.toString()
        }
        val whole = textBefore(rounded, ".")
        // Fraction text is cut to the digit count and padded with zeros, so rounded "2.5" with 2
        // digits gives "2.50".
        val fraction = takeChars(digits, textAfter(rounded, ".", ""))
        if (isBlankText(fraction)) whole else whole + "." + padEndWith(fraction, digits, '0')
    }
    wrapString(text)
}

/** Converts the receiver number to text in the given radix (default 10). */
internal val formatRadix: suspend (ScriptScope, List<ScriptValue>) -> ScriptValue = { scope, args ->
    var radix = 10
    if (!args.isEmpty()) {
        val radixArg = elementOrNull(0, args)
        if (radixArg != null) {
            val requested = scope.toNumber(radixArg)
            if (requested != null) {
                radix = requested.toInt()
            }
        }
    }
    val number = scope.toNumber(scope.thisValue())!!
    if (number is Long) {
        val longValue = number.toLong()
        validateRadix(radix)
        wrapString(java.lang.Long.toString(longValue, radix))
    } else {
        wrapString(number.toString())
    }
}

/** Pads the receiver text at the start with repeats of the fill text up to the target length. */
internal val padStartText: suspend (ScriptScope, List<ScriptValue>) -> ScriptValue = { scope, args ->
    val targetLength = scope.toNumber(args[0])!!.toInt()
    val fill = scope.toText(args[1])
    val text = scope.thisValue() as? CharSequence
    if (text == null) {
        scope.raise(conversionError("Cannot convert ", scope.thisValue(), " to ", CharSequence::class))
    } else {
        // Zero or negative when the text is already long enough, which skips the loop; target 5,
        // fill "ab", text "x" gives "ababx".
        val padding = targetLength - text.length
        val builder = StringBuilder(targetLength)
        // An empty fill would never grow the builder, so it stops the loop and leaves the text
        // unpadded.
        while (fill.isNotEmpty() && builder.length < padding) {
            builder.append(takeChars(padding - builder.length, fill))
        }
        wrapString(builder.append(text).toString())
    }
}

/** Pads the receiver text at the end with repeats of the fill text up to the target length. */
internal val padEndText: suspend (ScriptScope, List<ScriptValue>) -> ScriptValue = { scope, args ->
    val targetLength = scope.toNumber(args[0])!!.toInt()
    val fill = scope.toText(args[1])
    val text = scope.thisValue() as? CharSequence
    if (text == null) {
        scope.raise(conversionError("Cannot convert ", scope.thisValue(), " to ", CharSequence::class))
    } else {
        val builder = StringBuilder(targetLength)
        builder.append(text)
        while (fill.isNotEmpty() && builder.length < targetLength) {
            // Target 6, fill "ab", text "x" gives "xababa"; the last repeat is cut short.
            builder.append(takeChars(targetLength - builder.length, fill))
        }
        wrapString(builder.toString())
    }
}

/**
 * Maps a subscriber count to sharing commands: start while there are subscribers, otherwise
 * stop right away and reset the replay cache only after an unbounded wait.
 */
@Suppress("UNUSED_PARAMETER")
internal fun subscriptionCommands(policy: SubscriptionPolicy): suspend CommandSink.(Int) -> Unit = { count ->
    if (count > 0) {
        emit(ShareCommand.START)
    } else {
        suspendFor(0L)
        emit(ShareCommand.STOP)
        // Long.MAX_VALUE makes the wait before the replay-cache reset unbounded.
        suspendFor(Long.MAX_VALUE)
        emit(ShareCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
