/*
 * Wraps the activity's private SharedPreferences. Setters write through editAndApply, and getters
 * return null when a key is absent or holds another type. init must run before any other call,
 * because preferences is lateinit and reading it earlier throws.
 */
package com.evradex.client.singleton

import android.content.Context
import android.content.SharedPreferences

object UserPrefsHelper : SharedUserPrefsInterface {
    val instance get() = this

    override fun clear() {
        editAndApply { clear() }
    }

    fun set(
        key: String,
        value: Int,
    ) {
        editAndApply { putInt(key, value) }
    }

    fun set(
        key: String,
        value: String?,
    ) = setString(key, value)

    private fun setString(
        key: String,
        value: String?,
    ) {
        // putString with null removes the key, so set(key, null) acts like remove.
        editAndApply { putString(key, value) }
    }

    fun set(
        key: String,
        value: Boolean,
    ) {
        editAndApply { putBoolean(key, value) }
    }

    fun getString(key: String): String? =
        try {
            preferences.getString(key, null)
        } catch (e: ClassCastException) {
            null
        }

    /**
     * contains is checked first because getInt would otherwise return the default 0 for a missing
     * key. A ClassCastException means the key holds another type.
     */
    fun getInt(key: String): Int? =
        if (!preferences.contains(key)) {
            null
        } else {
            try {
                preferences.getInt(key, 0)
            } catch (e: ClassCastException) {
                null
            }
        }

    fun getBoolean(key: String): Boolean? =
        if (!preferences.contains(key)) {
            null
        } else {
            try {
                preferences.getBoolean(key, false)
            } catch (e: ClassCastException) {
                null
            }
        }

    fun set(
        key: String,
        value: Double,
    ) {
        // Stored as Float, so values lose precision: 0.1 reads back as 0.10000000149011612.
        editAndApply { putFloat(key, value.toFloat()) }
    }

    fun getDouble(key: String): Double? =
        if (!preferences.contains(key)) {
            null
        } else {
            try {
                preferences.getFloat(key, 0F).toDouble()
            } catch (e: ClassCastException) {
                null
            }
        }

    fun remove(key: String) {
        editAndApply { remove(key) }
    }

    private fun editAndApply(block: SharedPreferences.Editor.() -> Unit) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // a set sees the new value.
        preferences.edit().apply(block).apply()
    }

    private lateinit var preferences: SharedPreferences

    fun init() {
        preferences = activity.getPreferences(Context.MODE_PRIVATE)
    }
}
