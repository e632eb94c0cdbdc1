/*
 * Adapts a Hub held in the owner's value to ObjectLike, so each operation casts owner.value to Hub
 * and forwards to its delete, contains, get or set. Reads go through emitIfTrue, and writes go
 * through emitValue.
 */
package unnamed

/**
 * Exposes the entries of the wrapped [Hub] through the [ObjectLike] operations.
 */
class FlowGateImpl(val owner: Provider) : ObjectLike {
    @Throws(ScriptFailure::class)
    override suspend fun checkAndEmit(body: Element2, component: ScriptScope): Any? {
        // owner.value is read again on each call, so replacing it switches the hub for later
        // operations.
        val hub: ScriptScope = owner.value as Hub

        // The result of delete is dropped, so the method reports true whether or not the key
        // existed.
        hub.delete(body, true)
        return true
    }

    override suspend fun emitRaw(body: Element2, component: ScriptScope): Any? {
        return (owner.value as Hub).contains(body)
    }

    override suspend fun transformAndEmit(
        body: Element2, source: Callable2, scope: ScriptScope,
        writable: Boolean?, enumerable: Boolean?, configurable: Boolean?
    ): Any? {
        // The source is called once with no receiver, and the writable, enumerable and
        // configurable flags are not used; the value is stored as a plain entry.
        val result = source.call(null, scope) as Element2

        emitValue(body, result, scope)
        return Unit
    }

    override suspend fun emitIfTrue(body: Element2, component: ScriptScope): Any? {
        val hub: ScriptScope = owner.value as Hub

        if (hub.contains(body) as Boolean) {
            return hub.get(body)
        }

        // Missing keys fall back to Element2.getDefault with this adapter and the hub instead of
        // returning null.
        return Element2.getDefault(this, body, hub)
    }

    override suspend fun emitValue(body: Element2, result: Element2, component: ScriptScope): Any? {
        (owner.value as Hub).set(body, result, null)
        return Unit
    }

    override suspend fun filterEmit(body: Element2): Any? {
        val hub: ScriptScope = owner.value as Hub

        if (!(hub.contains(body) as Boolean)) {
            // Absent keys yield null rather than a slot.
            return null
        }

        val value = emitIfTrue(body, hub) as Element2
        // Wraps the value read now in a ConstantCallable, with all three slot flags set to true.
        return PropertySlot(ConstantCallable(value), true, true, true)
    }

    override suspend fun emitDirect(body: Element2, component: ScriptScope): Any? {
        return (owner.value as Hub).contains(body)
    }
}
