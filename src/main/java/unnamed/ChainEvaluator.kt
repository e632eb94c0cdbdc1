/*
 * Advances the iterator `first` by one step and wraps the outcome in a new object with "value" and
 * "done" properties. `counter` is shared across calls and is incremented before each mapped value,
 * so a counter at 0 sends [value, 1] to `coordinator`.
 */
package unnamed

class ChainEvaluator(
    private val first: ScriptValue,
    private val coordinator: Coordinator,
    private val counter: Counter
) {
    suspend operator fun ScriptScope.invoke(index: Int): Any? {
        val step = iteratorStep(first, this)
        // A missing "done" counts as not done; a present but falsy "done" also counts as not done.
        val isDone = step.hasProperty(scriptString("done"), this) &&
            !isFalsy(step.getProperty(scriptString("done"), this))
        val result = Variable("Object")
        val valueKey = scriptString("value")
        // A finished step yields no value; otherwise the value is mapped together with a running counter
        val value = if (isDone) NullObject.instance else coordinator.call(
            Helpers.asList(arrayOf(step.getProperty(scriptString("value"), this), intValue(++counter.value))),
            this
        )
        result.put(valueKey, value)
        result.put(scriptString("done"), BoolValue(isDone))
        return result.result
    }
}
