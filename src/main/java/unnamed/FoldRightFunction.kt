/*
 * Reduces a list from its last element to its first with a coordinator built from the first
 * argument, passing each element, the accumulator, its index and the scope value.
 */
package unnamed

class FoldRightFunction() : suspend (ScriptRuntime, List<Element2?>) -> Element2? {

	override suspend fun invoke(runtime: ScriptRuntime, arguments: List<Element2?>): Element2? {
		val list: List<Element2?> =
			if (arguments.size > 1)  {
				val receiverList = runtime.scopeValue() as? List<Element2?>

				receiverList ?: runtime.fail(
					ObjectUtil.formatError("Cannot convert ", runtime.scopeValue(), " to ", ClassReference.of(MutableList::class.java)))

				CollectionUtils.mergeWith(receiverList, arguments[1])
			} else {

				val receiverList = runtime.scopeValue() as? List<Element2?>

				receiverList ?: runtime.fail(
					ObjectUtil.formatError("Cannot convert ", runtime.scopeValue(), " to ", ClassReference.of(MutableList::class.java)))
			}

		val thisT = runtime.scopeValue()
		val initial = arguments[0]

		val callable1 =
			CollectionArrays.toCoordinator(initial, runtime) as Coordinator

		// A second argument becomes each combine call's receiver; otherwise the scope value is.
		val thisArg = if (1 < arguments.size) arguments[1] else runtime.scopeValue()

		val listIterator = list.listIterator(list.size)

		// An empty list is logged and returns null; a one-element list returns that element
		// without any combine call.
		if (!listIterator.hasPrevious()) {
			ErrorLog.report("Empty list can't be reduced.")

			return null
		}

		// For [a, b, c] this yields f(a, f(b, c, index 1), index 0).
		var previousValue = listIterator.previous()

		while (listIterator.hasPrevious()) {
			val index = listIterator.previousIndex()

			val current = listIterator.previous()

			val arguments = arrayOf(current, previousValue, ObjectUtil.indexValue(index), thisT).let(Helpers::listOfNonEmpty)

			previousValue = callable1.combine(thisArg, arguments, runtime)
		}

		return previousValue
	}
}
