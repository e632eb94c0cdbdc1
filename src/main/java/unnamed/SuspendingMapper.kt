package unnamed

/**
 * Turns the list held by the first argument into a list of string values;
 * an empty list value when there is no such list.
 */
val suspendingMapper: suspend (ScriptRuntime, List<*>) -> Any? = mapper@{ runtime, args ->
    val first = args.firstOrNull() as ScriptValue? ?: return@mapper listValue(emptyList<Any?>())
    val items = first.toList(runtime) ?: return@mapper listValue(emptyList<Any?>())

    val out = ArrayList<Any?>(items.size)
    for (index in items.indices) {
        val item = items[index] as ScriptValue
        out.add(stringValue(runtime.toText(item)))
    }
    listValue(out)
}
