/*
 * Exposes an ArrayList of Value? both as a Kotlin MutableList (by delegation) and as a property
 * object whose whole-number keys map onto list positions. Each key lookup, write, ownership check
 * and existence check first runs toIndex; keys that pass and fall inside the list use the items,
 * and all other keys go to the PropertyObject superclass. The LengthKey key reports the current
 * size.
 */
package unnamed

class ItemList(val items: ArrayList<Value?>) : PropertyObject(3, null, null), MutableList<Value?> by items, ObjectLike {
    override val value: Any
        get() = items

    /** Converts [key] to a non-negative whole-number index, or returns null if it is not one. */
    suspend fun toIndex(key: Value?, scope: ScopeV): Int? {
        if (key == null) return null
        val number = try {
            scope.toNumber(key) as Number
        } catch (e: Throwable) {
            return null
        }
        val d = number.toDouble()
        val l = number.toLong()
        // The long and double must match exactly and be non-negative: 2.0 gives 2, 2.5 gives null
        // (2 against 2.5), and -1 gives null.
        return if (!d.isNaN() && Math.abs(l - d) < Double.MIN_VALUE && l >= 0L) number.toInt() else null
    }

    override fun getValue(scope: ScopeV) = items.map { it?.getValue(scope) }

    override suspend fun ownValues(scope: ScopeV) = super.ownValues(scope) + items.toList()

    override suspend fun hasProperty(key: Value?, scope: ScopeV): Boolean {
        // A key counts as present only when the superclass agrees and its own value is not
        // UNDEFINED, so filled gaps read as absent.
        if (!super.hasProperty(key, scope)) return false
        return getOwnValue(key, scope) !== Primitives.UNDEFINED
    }

    override suspend fun getOwnValue(key: Value?, scope: ScopeV): Value? {
        if (key == LengthKey) return numberValue(items.size)
        val index = toIndex(key, scope)
        return if (index != null && index in items.indices) items[index]
        else super.getOwnValue(key, scope)
    }

    override suspend fun set(key: Value?, value: Value?, scope: ScopeV) {
        val index = toIndex(key, scope)
        if (index != null) {
            // Fill the gap up to the new index with undefined entries.
            if (index > items.size - 1) {
                // Example: with size 2 and index 4, this adds 3 UNDEFINED entries (size 5), then
                // slot 4 is overwritten. Index 2 adds one entry first.
                repeat(index - (items.size - 1)) {
                    items.add(Primitives.UNDEFINED)
                }
            }
            items[index] = value
        } else {
            super.set(key, value, scope)
        }
    }

    override suspend fun hasOwn(key: Value?, scope: ScopeV): Boolean {
        val index = toIndex(key, scope)
        return if (index != null && index in items.indices) items[index] !== Primitives.UNDEFINED
        else super.hasOwn(key, scope)
    }

    /**
     * Only list positions are returned, with no superclass keys and no use of includeHidden.
     */
    override suspend fun ownKeys(scope: ScopeV, includeHidden: Boolean) = items.indices.toList().map { toValue(it) }

    /**
     * Each element becomes a two-item [index, value] pair appended after the superclass entries.
     */
    override suspend fun getEntries(scope: ScopeV) =
        super.getEntries(scope) + items.mapIndexed { index, it -> listOf(numberValue(index), it) }

    override suspend fun getObjectPrototype(scope: ScopeV) = globalsOf(scope).Array.getOwnValue(PrototypeKey, scope)

    override fun toString() = items.joinToString(",")
}
