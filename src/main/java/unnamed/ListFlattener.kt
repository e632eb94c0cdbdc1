/*
 * Takes the first argument and copies its elements into a new script list. A script list is copied
 * element by element. Any other non-null value goes through its own Symbol.iterator when that
 * yields an iterator, or else through indexed reads up to its length. A null argument gives an
 * empty list.
 */
package unnamed

internal class ListFlattener : suspend (ScriptRuntime, List<ScriptValue?>) -> ScriptValue {
    override suspend fun invoke(
        runtime: ScriptRuntime,
        list: List<ScriptValue?>
    ): ScriptValue {
        // At least one argument is required, because list[0] throws on an empty argument list.
        val source = list[0]
        val flattened = buildList<ScriptValue?> {
            if (source != null && source !is List<*>) {
                // Use the value's own iterator when it provides one.
                val iterator = source.get(SymbolValue("Symbol.iterator"), runtime)
                    ?.let { asCallable(it) }
                    ?.call(source, emptyList(), runtime)
                // A missing, non-callable or Undefined iterator falls back to indexed reads.
                if (iterator == null || iterator == Undefined) {
                    if (source is List<*>) {
                        for (index in source.indices) {
                            add(source[index] as ScriptValue)
                        }
                    } else {
                        // Without an iterator, read the indexed elements up to the length.
                        val length = lengthOf(source, runtime)
                        // With a length of 3, indices 0, 1 and 2 are read; a length of 0 adds
                        // nothing.
                        for (index in 0 until length) {
                            add(source.get(numberValue(index), runtime))
                        }
                    }
                } else {
                    while (true) {
                        val next = iteratorStep(iterator, runtime)
                        // The loop stops only when a step result has a done property that is not
                        // false; a result without done has its value added and the loop goes on.
                        if (next.has(stringValue("done"), runtime) &&
                            !runtime.isFalse(next.get(stringValue("done"), runtime))
                        ) {
                            break
                        }
                        add(next.get(stringValue("value"), runtime))
                    }
                }
            } else if (source != null) {
                if (source !is List<*>) {
                    val length = lengthOf(source, runtime)
                    for (index in 0 until length) {
                        add(source.get(numberValue(index), runtime))
                    }
                } else {
                    for (index in source.indices) {
                        add(source[index] as ScriptValue)
                    }
                }
            }
        }
        return listValue(flattened)
    }
}
