package unnamed

/**
 * Builds a script function that reads the current property value, at one argument or between two.
 * [cached] selects the cached variants of the property lookups.
 */
internal fun multiInvoke(cached: Boolean): suspend (ScriptRuntime, List<JsAny?>) -> JsAny? =
    fn@{ runtime, args ->
        val property = expressionContext(runtime).property ?: return@fn null
        val access = propertyAccess(property, runtime)

        // No arguments reads the current value; one reads at args[0]; two or more read between
        // args[0] and args[1], and any later arguments are ignored.
        when (args.size) {
            0 -> toJs(if (cached) access.cachedValue() else access.current.value())
            1 -> if (cached) access.cachedValueAt(args[0]) else access.valueAt(args[0])
            else -> if (cached) {
                access.cachedValueBetween(args[0], args[1])
            } else {
                access.valueBetween(args[0], args[1])
            }
        }
    }
