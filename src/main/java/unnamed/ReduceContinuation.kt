package unnamed

/**
 * Reduces the receiver with a callback, passing accumulator, element, index and
 * the receiver itself. When a second argument is given it is both the first
 * accumulator and the callback's `this`.
 */
val reduceFunction: suspend (ExecutionContext, List<Value>) -> Any? = { context, args ->
    @Suppress("UNCHECKED_CAST")
    val items: Iterable<Value> = if (args.size > 1) {
        val head = listOf(args[1])
        val source = context.thisValue() as? Iterable<Value>
            ?: context.raise(ValueFactory.error("Cannot convert ", context.thisValue(), " to ", Iterable::class))
        // The seed is prepended so it becomes the first accumulator and the list is never empty;
        // source element i then sits at position i + 1, so the index passed to the callback
        // is shifted back by one.
        head + source
    } else {
        // Without a seed, indices match source positions, and an empty receiver makes
        // reduceIndexed throw.
        context.thisValue() as? Iterable<Value>
            ?: context.raise(ValueFactory.error("Cannot convert ", context.thisValue(), " to ", Iterable::class))
    }
    val receiver = context.thisValue()
    val callback = Callables.toCallable(args[0], context)
    val thisArg = if (1 < args.size) args[1] else context.thisValue()
    items.reduceIndexed { index, accumulator, element ->
        callback.call(thisArg, listOf(accumulator, element, ValueFactory.number(if (1 < args.size) index - 1 else index), receiver), context)
    }
}

/** Copies every key of the second argument, with its value, into the first one. */
val copyEntriesFunction: suspend (ExecutionContext, List<Value>) -> Any? = { context, args ->
    val target = args[0] as ObjectValue
    val source = args[1] as ObjectValue
    for (key in source.keys(context)) {
        val value = source.get(key, context)
        target.set(key, value, context)
    }
    Undefined.VALUE
}
