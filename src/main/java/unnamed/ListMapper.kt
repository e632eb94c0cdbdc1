/*
 * Evaluates each expression in order against the scope and collects the results into one list
 * value.
 */
package unnamed

class ListMapper(val items: List<CatchingExpression>) : ExpressionBase() {
    override suspend fun mapAll(itemExtractor: Scope): Value {
        val results = Helpers.newMutableList()
        // A spread item whose Iterable is empty adds nothing, and a non-Iterable value from one is
        // added as a single element.
        for (index in 0 until items.size) {
            val item = items[index]
            // Spread items contribute each of their elements instead of the collection itself.
            when (val value = item.evaluate(itemExtractor)) {
                is Iterable<*> if item is FirstItemFlow ->
                    results.addAll(value)
                else -> results += value
            }
        }
        return wrapListValue(snapshotOf(Helpers.finish(results)))
    }
}
