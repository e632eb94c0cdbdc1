package unnamed

/** Reports whether `this` holds an element matching the first argument, starting at the optional second one. */
internal suspend fun ScriptScope.PredicateScanCoroutine(args: List<Any?>): BoolValue {
	val target = args[0] as Element2?
	val start = if (1 >= args.size || args[1] == NoValue) Indexes.fromInt(0) else args[1]
	val fromIndex = toNumber(start as Element2?).toInt()
	val self =
		thisValue()
		?: return BoolValue(false)

	// Non-list receivers are read by indexed get up to their reported length.
	return if (self !is List<*>) {
		for (i in fromIndex until MixesScreen.lengthOf(self, this).toInt())
			// Only an explicit true counts; null from matches is no match.
			if (Receiver.matches(self.get(Indexes.fromInt(i), this), target, this) == true)
				return BoolValue(true)
		BoolValue(false)
	} else {
		for (i in fromIndex until self.size)
			if (Receiver.matches(self[i] as Element2, target, this) == true)
				return BoolValue(true)
		BoolValue(false)
	}
}
