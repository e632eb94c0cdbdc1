/*
 * Builds a new wrapped list by passing each element of the current receiver, together with its
 * index and the receiver itself, to a callback. Elements are read by index from a Kotlin List, or
 * through property lookup with the counted size for any other receiver.
 */
package unnamed

/**
 * Maps the current array through a callback: `arguments[0]` is the callback and the optional
 * `arguments[1]` the receiver it is called with. Empty slots are copied over unchanged.
 */
internal class BatchCollector : suspend (ScriptScope, List<Element2>) -> Any? {

    override suspend fun invoke(scope: ScriptScope, arguments: List<Element2>): Any? {
        val self = scope.thisRef()
        val lengthSource = scope.thisRef()
        // The count is used only to size the ResultList; a null receiver gives 0 without calling
        // count.
        val length = if (lengthSource != null) (ObjectUtilsHolder.count(lengthSource, scope) as Number).toInt() else 0

        val transform = CategorySearchScreen.toCallable(arguments[0], scope) as Coordinator

        // With only one argument the callback runs with the current receiver as its this value.
        val receiver = if (1 < arguments.size) arguments[1] else scope.thisRef()

        val data = ResultList(length)
        // A null receiver returns the still-empty result at once, before any callback runs.
        val source = scope.thisRef() ?: return JsValues.wrapList(ValueLists.toList(data))

        if (source !is List<*>) {
            // Non-list receivers are read through getProperty with integer keys 0 to size-1, so
            // the counted size decides how many entries are visited.
            val size = (ObjectUtilsHolder.count(source, scope) as Number).toInt()

            for (i in 0..<size) {
                var element = source.getProperty(ObjectUtil.fromInt(i), scope) as Element2?
                if (element !is Failure3) {
                    // The callback receives (element, index, receiver) and its return value, not
                    // the element, is stored at that index.
                    element = transform.call(receiver, ValueLists.listOf(element, ObjectUtil.fromInt(i), self), scope) as Element2?
                }
                data.add(element)
            }
            return JsValues.wrapList(ValueLists.toList(data))
        } else {
            val size = source.size

            for (i in 0..<size) {
                var element: Element2? = source[i] as Element2?
                if (element !is Failure3) {
                    element = transform.call(receiver, ValueLists.listOf(element, ObjectUtil.fromInt(i), self), scope) as Element2?
                }
                data.add(element)
            }
            return JsValues.wrapList(ValueLists.toList(data))
        }
    }
}
