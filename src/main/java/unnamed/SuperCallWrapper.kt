package unnamed

/**
 * Reads a member of `super`, using the key produced by [delegate]. A `super` binding in scope is used when present;
 * otherwise the key is looked up two [WellKnown.prototypeKey] links above `this`.
 */
internal class SuperCallWrapper(val delegate: CatchingExpression) : CatchingExpression() {
	override suspend fun evaluateBody(scope: ScriptScope): Any? {
		val self = scope.thisValue()
		// Both Kotlin null and NullObject count as having no receiver.
		if (self == null || self is NullObject)
			throw construct(globalsOf(scope).errorConstructor(), MessageArgs(scriptString("'super' used outside of class method")), scope) as ScriptError
		// Evaluated before any super lookup, so the key's side effects happen even if a lookup
		// later fails.
		val key = delegate.execute(scope)
		val superValue = scope.lookup(scriptString("super"))
		if (superValue != null && superValue !is NullObject) return superValue.get(key, scope)
		val proto = self.get(WellKnown.prototypeKey, scope)
			?: throw construct(globalsOf(scope).errorConstructor(), MessageArgs(scriptString("'super' used outside of class method")), scope) as ScriptError
		val parentProto = proto.get(WellKnown.prototypeKey, scope)
		// A missing parent prototype yields NullObject rather than the error raised for a missing
		// prototype.
		if (parentProto == null || parentProto is NullObject) return NullObject
		return parentProto.get(key, scope)
	}
}
