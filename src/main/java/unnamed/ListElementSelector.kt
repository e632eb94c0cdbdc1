/*
 * Returns the list element at index, and an index outside the list yields ValueEmpty. A null input
 * raises a type error through the runtime's error channel, and any other non-list input yields
 * ValueEmpty. Only an empty result with a resolver present falls back to indexing the resolver's
 * evaluated value the same way.
 */
package unnamed

class ListElementSelector(val index: Int) : SelectorBase {
    override suspend fun selectElement(element: Element2, input: Any?, context: ExecutionContext, resolver: LockedRunner?): Any? {
        val source: Element2
        if (input is List<*>) {
            source = (if (index >= 0 && index < input.size) input[index] else ValueEmpty) as Element2
        } else {
            if (input == null) {
                throw raise(runtimeOf(context).errorChannel(), ThrownValue(typeError("null is not iterable")), context) as Throwable
            }
            source = ValueEmpty
        }
        if (source != ValueEmpty || resolver == null) return source
        val evaluated = resolver.evaluate(context) as Element2
        if (evaluated is List<*>) {
            if (index >= 0 && index < evaluated.size) return evaluated[index]
        }
        return ValueEmpty
    }
}
