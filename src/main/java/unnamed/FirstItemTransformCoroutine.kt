package unnamed

/**
 * Resolves the first argument to a function and walks the receiver with a callback that
 * keeps a running counter starting at zero.
 */
internal val countingIteration: suspend (ScriptScope, List<ScriptValue>) -> ScriptValue? = body@{ scope, args ->
    val target = scope.thisValue() ?: return@body null
    // An empty argument list throws here, before any walk starts.
    val function = toFunction(args[0], scope)
    // The counter lives in a one-element array so the callback can advance it.
    iterate(scope, CountingCallback(target, function, intArrayOf(0), null))
}

/**
 * Resolves the first argument to a function and walks the receiver looking for an index,
 * which starts out as -1.
 */
internal val indexSearch: suspend (ScriptScope, List<ScriptValue>) -> ScriptValue? = body@{ scope, args ->
    val target = scope.thisValue() ?: return@body null
    val function = toFunction(args[0], scope)
    // A mutable cell, starting at -1, is shared with the callback.
    val index = IntCell()
    index.value = -1
    val callback = IndexSearchCallback(target, function, index, null)
    iterate(scope, callback)
}

/**
 * Resolves the first argument to a function and walks the receiver looking for a value,
 * which starts out undefined, together with a found flag.
 */
internal val valueSearch: suspend (ScriptScope, List<ScriptValue>) -> ScriptValue? = body@{ scope, args ->
    val target = scope.thisValue() ?: return@body null
    val function = toFunction(args[0], scope)
    val result = ObjectCell()
    result.value = Undefined.instance
    // The found flag is kept apart from the result value, which starts as Undefined.
    val found = BooleanCell()
    val callback = ValueSearchCallback(result, target, function, found, null)
    iterate(scope, callback)
}
