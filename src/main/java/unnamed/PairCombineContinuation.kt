package unnamed

/**
 * Evaluates both expressions as numbers and combines the left one as a long
 * with the right one as an int.
 */
internal fun pairCombineWithInt(
    left: Expression,
    right: Expression,
    combiner: (Long, Int) -> Number,
): suspend (ScriptRuntime) -> JsAny = { runtime ->
    val leftValue = runtime.toNumber(left.evaluate(runtime)).toLong()
    val rightValue = runtime.toNumber(right.evaluate(runtime)).toInt()
    jsNumber(combiner(leftValue, rightValue))
}

/**
 * Evaluates both expressions as numbers and combines them as longs.
 */
internal fun pairCombineWithLong(
    left: Expression,
    right: Expression,
    combiner: (Long, Long) -> Number,
): suspend (ScriptRuntime) -> JsAny = { runtime ->
    val leftValue = runtime.toNumber(left.evaluate(runtime)).toLong()
    val rightValue = runtime.toNumber(right.evaluate(runtime)).toLong()
    jsNumber(combiner(leftValue, rightValue))
}
