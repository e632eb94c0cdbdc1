/*
 * Wraps the activity's private SharedPreferences in a singleton with typed getters and operator
 * setters. initialize must run before any other call, because the store field is lateinit. Getters
 * return null, or an empty list, when the key is absent or holds another type. Each setter opens
 * its own editor and applies it. Doubles are kept as floats and lists as one joined string.
 */
package com.evradex.singleton

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import com.evradex.AppActivity

object UserPrefs {
    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    fun initialize(activity: AppActivity) {
        preferences = activity.getPreferences(Context.MODE_PRIVATE)
    }

    operator fun contains(key: String): Boolean = preferences.contains(key)

    /**
     * apply updates the in-memory values at once and writes to disk in the background.
     */
    private fun editAndApply(editorFn: Editor.() -> Unit) {
        val editor = preferences.edit()
        editor.editorFn()
        editor.apply()
    }

    fun getString(key: String) = try {
        preferences.getString(key, null)
    } catch (e: ClassCastException) {
        null
    }

    fun getDouble(key: String) = try {
        // The value is stored as a Float, so precision is lost: 0.1 reads back as about
        // 0.10000000149.
        if (preferences.contains(key)) preferences.getFloat(key, 0f).toDouble() else null
    } catch (e: ClassCastException) {
        null
    }

    fun getInt(key: String) = try {
        // The contains check tells a missing key apart from a stored 0.
        if (preferences.contains(key)) preferences.getInt(key, 0) else null
    } catch (e: ClassCastException) {
        null
    }

    fun getLong(key: String) = try {
        if (preferences.contains(key)) preferences.getLong(key, 0L) else null
    } catch (e: ClassCastException) {
        null
    }

    fun getBoolean(key: String) = try {
        if (preferences.contains(key)) preferences.getBoolean(key, false) else null
    } catch (e: ClassCastException) {
        null
    }

    // Lists are stored as a single string joined by the "#^$" separator.
    fun getStringList(key: String): List<String> {
        return try {
            preferences.getString(key, "").let {
                // A missing key and an empty string both give an empty list, so a saved list of
                // one empty element reads back empty.
                if (it.isNullOrEmpty()) emptyList() else it.split("#^$")
            }
        } catch (e: ClassCastException) {
            emptyList()
        }
    }

    operator fun set(key: String, value: String?) {
        editAndApply { putString(key, value) }
    }

    operator fun set(key: String, value: Double) {
        editAndApply { putFloat(key, value.toFloat()) }
    }

    operator fun set(key: String, value: Int) {
        editAndApply { putInt(key, value) }
    }

    operator fun set(key: String, value: Boolean) {
        editAndApply { putBoolean(key, value) }
    }

    operator fun set(key: String, value: Long) {
        editAndApply { putLong(key, value) }
    }

    operator fun set(key: String, value: List<String>) {
        // An empty list is saved as an empty string.
        editAndApply { putString(key, value.joinToString("#^$")) }
    }

    fun remove(key: String) {
        editAndApply { remove(key) }
    }

    fun clear() {
        editAndApply { clear() }
    }
}
