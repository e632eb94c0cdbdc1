package unnamed

// Sum of the pairwise products of the first two entries of both argument lists.
@Suppress("UNCHECKED_CAST")
internal suspend fun ScriptScope.InterpolationCoroutine(args: List<Any?>): Any? {
	val first = args[0] as List<Element2>
	val second = args[1] as List<Element2>
	// [2, 3] and [4, 5] give 2*4 + 3*5 = 23; entries past index 1 are ignored.
	return Indexes.fromFloat(toNumber(first[0]).toFloat() * toNumber(second[0]).toFloat() + toNumber(first[1]).toFloat() * toNumber(second[1]).toFloat())
}
