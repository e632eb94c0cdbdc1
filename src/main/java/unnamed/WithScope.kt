/*
 * A scope layered over a delegate ScopeBase. It forwards most lookups, declarations and
 * assignments to the delegate, while keeping its own bindings, strict flag, receiver object and
 * terminal flag. Deletion, existence and binding checks, and unqualified lookups, consult this
 * scope's own bindings first and fall back to the delegate. Strict mode applies if this scope or
 * its delegate reports it. For global lookups, WithScope layers not marked isWithScope are
 * skipped, so the lookup runs on the first marked layer or on the first parent that is not a
 * WithScope.
 */
package unnamed

public class WithScope(
    public val delegate: ScopeBase,
    public val isWithScope: Boolean,
    public val isStrict: Boolean,
    public val thisObject: Element2,
    public val isTerminal: Boolean
) : ScopeBase(), CoroutineScope2 {

    override suspend fun resolve(key: Element2, reference: Element2): Element2 {
        return delegate.resolve(key, reference)
    }

    override suspend fun resolveWith(key: Element2, reference: Element2): Element2 {
        return delegate.resolveWith(key, reference)
    }

    override suspend fun prepare(value: Element2) {
        delegate.prepare(value)
    }

    override suspend fun lookupFirst(ref: Element2): Element2 {
        return delegate.lookupFirst(ref)
    }

    override suspend fun lookupSecond(ref: Element2): Element2 {
        return delegate.lookupSecond(ref)
    }

    override fun checkTerminal(): Boolean {
        return isTerminal
    }

    @Throws(EvaluationException::class)
    override suspend fun deleteIdentifier(identifier: Element2, shallow: Boolean): Boolean {
        // A local binding is removed only when shallow is requested or it has no scope attached.
        val binding = bindings[identifier]
        if (binding != null && (shallow || binding.scope == null)) {
            bindings.remove(identifier)
            return true
        }
        // Unknown identifiers are passed to the delegate; a known binding that cannot be deleted
        // throws in strict mode and returns false otherwise.
        return if (binding == null) {
            delegate.deleteIdentifier(identifier, shallow)
        } else if (isStrictMode()) {
            Exceptions.raise("Delete of an unqualified identifier in strict mode.")
        } else false
    }

    override fun wrapMap(value: Map<*, *>): ObjectLike {
        return delegate.wrapMap(value)
    }

    override suspend fun declare(identifier: Element2) {
        delegate.declare(identifier)
    }

    override suspend fun verify(identifier: Element2): Element2 {
        return delegate.verify(identifier)
    }

    override suspend fun assignPair(key: Element2, value: Element2): Element2 {
        return delegate.assignPair(key, value)
    }

    override fun scope(): ExecutionContext {
        return delegate.scope()
    }

    override suspend fun update(identifier: Element2, value: Element2) {
        delegate.update(identifier, value)
    }

    override suspend fun accept(value: Element2): Element2 {
        return delegate.accept(value)
    }

    override suspend fun store(identifier: Element2) {
        delegate.store(identifier)
    }

    override suspend fun query(key: Element2): Element2 {
        return delegate.query(key)
    }

    override suspend fun exists(key: Element2): Boolean {
        // Own bindings are checked through super.exists first, and only then the delegate chain.
        return if (super.exists(key)) true else delegate.exists(key)
    }

    override fun getParent(): Environment {
        return delegate
    }

    override suspend fun find(probe: Element2): Element2 {
        return delegate.find(probe)
    }

    override fun isStrictMode(): Boolean {
        return isStrict || delegate.isStrictMode()
    }

    override suspend fun merge(receiver: Element2, addend: Element2) {
        delegate.merge(receiver, addend)
    }

    override suspend fun compose(base: Element2, sub: Element2) {
        delegate.compose(base, sub)
    }

    override suspend fun isBound(identifier: Element2): Boolean {
        // Identifiers bound here are resolved statically against this scope; all others are asked
        // of the delegate.
        return if (super.exists(identifier)) {
            lookupStatic(this, identifier)
        } else delegate.isBound(identifier)
    }

    override val reference: Element2
        get() {
            // outside strict mode a primitive receiver is boxed into a number value
            val strict = isStrictMode()
            // Example: a BoxedValue receiver in non-strict code becomes a NumberValue of its inner
            // value, while in strict mode the receiver is returned as is.
            return if (!strict && thisObject is BoxedValue) {
                NumberValue(
                    (thisObject as BoxedValue).value
                )
            } else if (!strict && thisObject is Number) {
                NumberValue(thisObject as Number)
            } else {
                thisObject
            }
        }

    override fun wrap(value: Any): Element2 {
        return delegate.wrap(value)
    }

    override suspend fun lookupIn(target: Element2, binding: Element2?, kind: LookupKind?) {
        if (kind === LookupKind.Global) {
            if (isWithScope) {
                super.lookupIn(target, binding, kind)
                return
            }
            // skip enclosing scopes of this kind until one marked isWithScope or another parent
            var ref: ScopeBase = this
            // Example: chain W1 (unmarked) -> W2 (marked) -> P runs the lookup on W2; with no
            // marked layer it runs on P.
            while (ref is WithScope) {
                val other = ref as WithScope
                if (other.isWithScope) {
                    break
                }
                ref = other.delegate
            }
            ref.lookupIn(target, binding, kind)
            return
        }

        // An explicit lookup kind or a local binding is resolved in this scope without consulting
        // the delegate.
        if (kind != null || bindings.containsKey(target)) {
            super.lookupIn(target, binding, kind)
            return
        }

        // In strict mode, an identifier missing both here and in the delegate throws; in
        // non-strict mode it is passed on to the delegate.
        if (isStrictMode() && !exists(target)) {
            throw UnresolvedReferenceException("Unresolved reference $target")
        }
        delegate.lookupIn(target, binding, kind)
    }
}
