/*
 * Singleton that the code calls to record events, clicks, screen starts, errors and timings. In
 * the shown code every method body is empty, so each call returns at once with no effect.
 */
package com.evradex.singleton

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.metrics.Trace
import java.util.LinkedHashMap

object Logger {

    fun onCredChanged() {
    }


    fun initialize(context: Context) {
    }

    fun logError(message: String) {
    }

    fun timeEvent(name: String) {
    }

    private var numErrorsLogged = 0

    fun logScreenStart(name: String) {
    }

    fun logClick(action: String) {
    }


    /**
     * Because properties defaults to an empty map, callers may pass only an event name.
     */
    fun logEvent(name: String, properties: Map<String, Any?> = emptyMap()) {
    }

    private lateinit var firebase: FirebaseAnalytics

    private val tracers: MutableMap<String, Trace> = LinkedHashMap()
}
