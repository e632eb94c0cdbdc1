package com.evradex.client.singleton

/**
 * The shared side of the preference store: what callers reach through UserPrefs beyond the typed
 * getters and setters.
 */
interface SharedUserPrefsInterface {
    /**
     * Removes every stored preference.
     */
    fun clear()
}
