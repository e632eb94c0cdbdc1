/*
 * Typed front end over UserPrefsHelper: each Key fixes its value type and supplies the stored
 * name. Lists are saved as one joined string and split again on read. Interface members such as
 * clear are delegated to UserPrefsHelper.
 */
package com.evradex.client.singleton

object UserPrefs : SharedUserPrefsInterface by UserPrefsHelper {
    val instance get() = this

    fun getBoolean(keyBoolean: Key<Boolean>) = UserPrefsHelper.getBoolean(keyBoolean.name)

    fun getDouble(keyDouble: Key<Double>) = UserPrefsHelper.getDouble(keyDouble.name)

    fun getInt(keyInt: Key<Int>) = UserPrefsHelper.getInt(keyInt.name)

    fun getString(keyString: Key<String>) = UserPrefsHelper.getString(keyString.name)

    operator fun get(keyString: Key<String>): String? = getString(keyString)

    /**
     * JvmName keeps the two get overloads apart, because both key types erase to the same JVM
     * signature.
     */
    @JvmName("getStringList")
    operator fun get(keyStringList: Key<List<String>>): List<String> = getList(keyStringList) { it }

    @JvmName("getIntList")
    operator fun get(keyIntList: Key<List<Int>>): List<Int> = getList(keyIntList) { it.toInt() }

    private fun <T> getList(
        key: Key<List<T>>,
        transform: (String) -> T?,
    ): List<T> {
        val serialized = UserPrefsHelper.getString(key.name) ?: return emptyList()
        // An empty list is saved as "". Splitting "" would yield one empty element, so it is
        // special-cased here.
        if (serialized.isEmpty()) return emptyList()
        return serialized.split(listSeparator)
            .mapNotNull { transform(it) }
    }

    fun remove(key: Key<*>) {
        UserPrefsHelper.remove(key.name)
    }

    fun setDouble(
        key: Key<Double>,
        value: Double,
    ) {
        UserPrefsHelper.set(key.name, value)
    }

    fun setInt(
        key: Key<Int>,
        value: Int,
    ) {
        UserPrefsHelper.set(key.name, value)
    }

    fun setString(
        key: Key<String>,
        value: String?,
    ) {
        UserPrefsHelper.set(key.name, value)
    }

    fun setBoolean(
        key: Key<Boolean>,
        value: Boolean,
    ) {
        UserPrefsHelper.set(key.name, value)
    }

    fun <T> setList(
        key: Key<List<T>>,
        list: List<T>,
    ) {
        // For example, ["a", "b"] is stored as "a#^$b". An element that contains the separator
        // reads back as several elements.
        UserPrefsHelper.set(key.name, list.joinToString(listSeparator))
    }

    @Suppress("SpellCheckingInspection")
    private val listSeparator = "#^$"
}
