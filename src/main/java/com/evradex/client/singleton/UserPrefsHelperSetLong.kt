/*
 * Editor action that writes value as a Long under key. key must be assigned before invoke, since
 * it is lateinit.
 */
package com.evradex.client.singleton

import android.content.SharedPreferences

internal class UserPrefsHelperSetLong : (SharedPreferences.Editor) -> Unit {
    lateinit var key: String
    var value = 0L

    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putLong(key, value)
    }
}
