package unnamed

class BoundedFetch private constructor(
    private val mode: Int,
    private val source: ScriptValue?,
    private val scope: ScriptScope?,
    private val limit: Int
) {
    constructor(source: ScriptValue?, scope: ScriptScope, limit: Int) : this(1, source, scope, limit)

    constructor(limit: Int, source: ScriptValue) : this(0, source, null, limit)

    suspend fun run(context: ScriptScope, index: Int): Any? = when (mode) {
        // Mode 0 reads the source by position, e.g. limit 3 yields indices 0, 1 and 2, then done.
        0 -> if (index >= limit) iteratorDone() else iteratorResult(source!!.getProperty(intValue(index), context))
        // The step is still taken when the limit is reached; only its result is replaced
        else -> (source?.let { iteratorStep(it, scope!!) }).let { if (index >= limit) iteratorDone() else it }
    }
}
