/*
 * Wraps a Source and delegates everything except collect to it. Collect passes iterable values on
 * as a JsArray. Otherwise it retries once with the initializer's result, or throws a TypeError.
 */
package unnamed

internal class FlatteningProcessor(
    val source: Source,
    val transform: ListElementSelector,
) : Source by source {

    override suspend fun collect(
        value: JsAny,
        kind: BindingKind,
        runtime: ScriptRuntime,
        initializer: Initializer?,
    ) {
        if (value is Iterable<*>) {
            val selected = ArrayList(ez0.U0(value, transform.index))
            source.collect(JsArray(selected), kind, runtime, initializer)
            return
        }

        // The retry passes null, so a non-iterable initializer result also ends here as a
        // TypeError.
        if (initializer == null) {
            val errorConstructor = realmOf(runtime).typeErrorConstructor()
            val message = jsString("${runtime.describe(value)} is not iterable")
            throw constructObject(errorConstructor, SingleArgumentList(message), runtime) as Throwable
        }

        // A non-iterable value is replaced by the initializer's result
        collect(initializer.evaluate(runtime), kind, runtime, null)
    }
}
