/*
 * With kind 0, parses the first argument's description as script and runs the resulting block in
 * the caller's context. With any other kind, cancels the registry task keyed by the first
 * argument.
 */
package unnamed

class RegistryLookup(
    private val kind: Int,
    private val registry: Hub
) {
    suspend fun run(context: ScriptScope, arguments: List<ScriptValue?>): Any? = when (kind) {
        0 -> {
            // An absent first argument returns the null object without parsing anything.
            val first = if (arguments.size > 0) arguments[0] else MissingValue.instance
            if (first != MissingValue.instance) {
                val source = first?.describe(context).toString()
                (ScriptParser(registry).parse(source) as ScriptBlock).execute(context)
            } else NullObject.instance
        }
        else -> {
            val id = context.toNumber(CollectionUtils.elementOrNull(0, arguments)).toLong()
            registry.tasks[id]?.cancel(null)
            NullObject.instance
        }
    }
}
