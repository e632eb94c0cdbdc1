/*
 * Binds one named parameter into a ScriptContext from an element of an argument list, with an
 * optional default expression. emitElement picks the element by index and declares the result
 * locally under the name. collect reads that name back from a context, and loadDefault supplies
 * the fallback value.
 */
package unnamed

internal class IndexedSource(
    val defaultValue: CatchingExpression?,
    val name: String,
    val firstOnly: Boolean
) : ParameterBinding {

    override fun getDefault(): CatchingExpression? = defaultValue

    override suspend fun collect(ew: ScriptContext): Any? {
        return ew.lookup(stringValue(name))
    }

    override suspend fun emitElement(index: Int, list: List<Any?>, owner: ScriptContext) {
        // With firstOnly set, the element is fetched and wrapped without the bounds, hole and
        // undefined checks below, so the default is never applied on this path.
        val result = if (firstOnly) {
            val element = ez0.U0(list, index)
            wrapValue(element)
        } else {
            var loaded: ScriptValue?
            if (index < 0 || index >= list.size) {
                loaded = loadDefault(owner)
            } else {
                // Holes count as undefined and fall back to the default value.
                var element = list[index]
                if (element == Hole) {
                    element = Undefined
                }
                loaded = element as ScriptValue?

                if (loaded == Undefined) {
                    loaded = loadDefault(owner)
                }
            }
            loaded
        }
        owner.declare(stringValue(name), result, VariableScope.Local)
    }

    suspend fun loadDefault(ew: ScriptContext): ScriptValue {
        if (defaultValue != null) {
            val d = ew.evaluate(block = DefaultEvaluation(this, ew, null, 24))
            return d as ScriptValue
        }
        return Undefined
    }
}
