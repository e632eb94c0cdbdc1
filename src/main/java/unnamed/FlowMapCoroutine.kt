package unnamed

/**
 * Unary operator over the value of [upstream]: kind 0 wraps its truth value
 * in a [BooleanValue], any other kind yields the bitwise complement of its number.
 */
fun flowMapCoroutine(
    kind: Int,
    upstream: Expression,
): suspend (ScriptRuntime) -> Any? = { runtime ->
    when (kind) {
        0 -> {
            val value = upstream.evaluate(runtime)
            BooleanValue(runtime.toBoolean(value))
        }
        else -> {
            // Other kinds require a ScriptValue. For example, 5 gives -6, because toLong drops any
            // fraction before the complement.
            val value = upstream.evaluate(runtime) as ScriptValue
            numberValue(runtime.toNumber(value).toLong().inv())
        }
    }
}
