/*
 * Implements a script object whose own properties live in a PropertyMap of slots, each holding a
 * callable plus writable, enumerable and configurable flags, where null acts like true. Reads run
 * the slot callable's get. Writes go through setProperty, which checks read-only and extensibility
 * and then updates the own slot, hands the write to an accessor found up the prototype chain, or
 * adds a new slot. The prototype comes from the own proto slot when present, otherwise from
 * Object's prototype. preventExtensions clears a flag that setProperty checks, so later additions
 * throw. ownKeys orders index-like keys first, then other strings, then symbols.
 */
package unnamed

open class PropertyObject(
    override val name: String = "Object",
    map: Map<Element2, Element2> = mutableMapOf()
) : ObjectLike, ObjectProtocol {

    /**
     * A value that is already Callable2 becomes the slot's callable directly; any other value is
     * wrapped in ConstantCallable, and every flag starts null.
     */
    val properties = PropertyMap(map.mapValues {
        val value = it.value
        when (value) {
            is Callable2 -> PropertySlot(value, null, null, null)
            else -> PropertySlot(ConstantCallable(value), null, null, null)
        }
    }.toMutableMap())

    final override fun preventExtensions() {
        extensible = false
    }

    final override fun isExtensible(): Boolean {
        return extensible
    }

    fun putValue(key: Element2, value: Element2) {
        // Replaces any existing slot and drops its flags, with no writable or extensibility check.
        properties[key] = PropertySlot((value as? Callable2) ?: ConstantCallable(value), null, null, null)
    }

    override suspend fun resolveValues(scope: CoroutineScope): List<Element2> {
        // Only slots whose enumerable flag is not false contribute, and their getters run with a
        // null receiver.
        return properties.map.filterValues {
            (it.enumerable ?: true)
        }.values.map { it.callable.get(null, scope) }
    }

    override suspend fun getOwnValue(name: Element2, scope: CoroutineScope): Element2? {
        return when {
            // Own slots win over the superclass lookup, and the getter receives this object as
            // receiver.
            properties.containsKey(name) -> properties[name]?.callable?.get(this, scope)
            else -> super.getOwnValue(name, scope)
        }
    }

    final override fun isEnumerable(name: Element2, scope: CoroutineScope, query: PropertyQuery): Boolean {
        // Missing own keys count as not enumerable; the query argument is not consulted.
        val property = properties[name] ?: return false
        return property.enumerable != false
    }

    override suspend fun resolveEntries(scope: CoroutineScope): List<List<Element2?>> {
        return properties.map.entries.mapNotNull {
            when {
                it.value.enumerable ?: true -> listOf(it.key, it.value.callable.get(null, scope))
                else -> null
            }
        }
    }

    final override fun getProperties(): Any {
        return properties
    }

    final override suspend fun deleteProperty(name: Element2, scope: CoroutineScope): Boolean {
        return when {
            // Deleting an absent key reports success, as does removing any slot whose configurable
            // flag is not false.
            !properties.containsKey(name) -> true
            properties[name]?.configurable == false -> false
            else -> {
                properties.remove(name)
                true
            }
        }
    }

    final override suspend fun getRawProperty(name: Element2): Any? {
        return properties[name]
    }

    /** Walks the prototype chain (skipping this object) for a property slot named [name]. */
    suspend fun findProperty(name: Element2, scope: CoroutineScope): PropertySlot? {
        // The walk starts at the prototype, so own slots are never returned here.
        val prototype = getPrototype(scope)

        // visited stops a cyclic chain from looping: with A pointing to B and B back to A, the
        // walk ends after B is checked.
        val visited = mutableSetOf<Element2>()
        var current: Element2? = prototype
        while (current != null && current !is NullObject && current !in visited) {
            visited += current
            // A link that is not ObjectLike ends the walk with no result.
            when (current) {
                is ObjectLike -> (current.getRawProperty(name) as PropertySlot?)?.let { return it }
                else -> break
            }
            current = when (current) {
                is ObjectLike -> current.getPrototype(scope)
                else -> break
            }
        }
        return null
    }

    override suspend fun getProperty(key: Element2, scope: CoroutineScope): Boolean {
        val property = properties[key]
        return when {
            property != null  -> {
                // An existing own slot reports its enumerability rather than its mere presence,
                // with null counting as true.
                property.enumerable ?: true
            }
            else -> super.getProperty(key, scope)
        }
    }

    /**
     * The default reads the prototype own value of the context's Object.
     */
    open suspend fun getObjectPrototype(scope: CoroutineScope): Element2? =
        scope.context.Object.getOwnValue(WellKnown.prototype, scope)

    /** Uses the own prototype slot when present, otherwise the prototype of Object. */
    override suspend fun getPrototype(scope: CoroutineScope): Element2? {
        val protoKey = WellKnown.proto
        if (properties.containsKey(protoKey)) {
            // Going through getOwnValue means an accessor stored under the proto key runs with
            // this object as receiver.
            return getOwnValue(protoKey, scope)
        }
        return getObjectPrototype(scope)
    }

    private var extensible: Boolean = true

    override suspend fun ownKeys(scope: CoroutineScope, skipSymbols: Boolean): List<Element2> {
        val allKeys = properties.map
            .filterNot {
                (skipSymbols && it.key is SymbolKey) || it.value.enumerable == false
            }
            .map { it.key }

        val indexed = mutableListOf<IndexedKey>()
        val strings = mutableListOf<Element2>()
        val symbols = mutableListOf<Element2>()

        for (k in allKeys) {
            when (k) {
                is SymbolKey -> symbols.add(k)
                is StringKey, is NumericKey -> {
                    val s = k.toString()
                    val idx = s.toLongOrNull(10)
                    // Array-index-like keys up to 2^53 - 1 in canonical form
                    if (idx != null && idx >= 0L && idx <= 9007199254740991L && idx.toString() == s) {
                        indexed.add(IndexedKey(k, idx))
                    } else {
                        strings.add(k)
                    }
                }
                else -> strings.add(k)
            }
        }

        // Indices sort numerically, so keys "10" and "2" come out as "2" then "10", ahead of the
        // other string keys, which keep map iteration order.
        val sortedIndexed = indexed.sortedWith { first, second -> first.index.compareTo(second.index) }.map { it.key }
        val a = sortedIndexed.plus(strings)

        // Symbols were already filtered out when skipSymbols is true, so this only appends them
        // otherwise.
        return a.plus(if (skipSymbols) {
            emptyList()
        } else {
            symbols
        })
    }

    final override suspend fun callProperty(name: Element2, thisArg: Element2?, scope: CoroutineScope): Element2? {
        return when {
            // The getter runs with thisArg when one is given, otherwise with this object.
            properties.containsKey(name) -> properties[name]?.callable?.get(thisArg ?: this, scope)
            else -> super.callProperty(name, thisArg, scope)
        }
    }
    override suspend fun setProperty(key: Element2, value: Element2?, scope: CoroutineScope) {
        val ownProperty = properties[key]
        // A read-only own slot throws only when scope.shouldThrow() is true; otherwise the
        // writable check further down skips the write silently.
        if (ownProperty?.writable == false && scope.shouldThrow()) {
            throw scope.context.interpreter.throwError(
                ErrorObject("Cannot assign to read only property '${key.toString()}' of object $this".toElement()),
                scope
            )
        }

        // On a non-extensible object, getProperty decides whether the key counts as already
        // present; if it does not, the write throws.
        if (!extensible && !getProperty(key, scope)) {
            throw scope.context.interpreter.throwError(
                ErrorObject("Cannot add property $key, object is not extensible".toElement()),
                scope
            )
        }

        val existing = properties[key]
        when {
            // A non-extensible object ignores writes to the proto key, so its prototype stays
            // fixed.
            !extensible && key == WellKnown.proto -> { }

            existing != null -> if (existing.writable != false) {
                existing.callable.set(this, value, scope)
            }

            else -> {
                // With no own slot, an inherited accessor handles the write with this object as
                // receiver, and an inherited read-only data slot blocks it silently; otherwise a
                // new own slot is added.
                findProperty(key, scope)?.let {
                    when (val callable = it.callable) {
                        is PropertyAccessor -> {
                            callable.set(this, value, scope)
                            return
                        }
                        else -> if (it.writable == false) {
                            return
                        }
                    }

                }
                properties[key] = PropertySlot((value as? Callable2) ?: ConstantCallable(value), null, null, null)
            }
        }
    }

    override suspend fun hasOwn(key: Element2, scope: CoroutineScope): Boolean {
        return properties.containsKey(key)
    }

    fun defineProperty(
        key: Element2,
        value: Element2?,
        enumerable: Boolean? = null,
        configurable: Boolean? = null,
        writable: Boolean? = null,
    ) {
        properties[key] = PropertySlot(
            (value as? Callable2) ?: ConstantCallable(value),
            writable,
            enumerable,
            configurable
        )
    }

    /**
     * Set a property directly without extensibility checks.
     */
    final override suspend fun setOwnProperty(
        key: Element2,
        value: Callable2?,
        scope: CoroutineScope,
        enumerable: Boolean?,
        configurable: Boolean?,
        writable: Boolean?
    ) {
        val ownProperty = properties[key]
        // This is the same read-only check as in setProperty, but it throws ScriptException; when
        // shouldThrow is false the slot is replaced anyway, flags included.
        if (ownProperty?.writable == false && scope.shouldThrow()) {
            throw ScriptException("Cannot assign to read only property '$key' of object $this")
        }
        defineProperty(key, value, enumerable, configurable, writable)
    }
    override fun toString(): String {
        // A blank name gives "[object]", while the default name "Object" gives "[object Object]".
        return if (name.isNotBlank()) "[object $name]" else "[object]"
    }
}
