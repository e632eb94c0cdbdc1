package com.evradex.client.singleton

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.Serializable

/**
 * Wraps FirebaseAnalytics for the activity, sets the user id once on first use, and converts event
 * property maps into Bundles.
 */
object Firebase {
    val instance get() = this

    private val analytics = FirebaseAnalytics.getInstance(activity)

    init {
        updateUserId()
    }

    fun logEvent(name: String, properties: Map<String, Any?>) {
        val bundle = Bundle()
        // Boxed numbers and Booleans are Serializable, so their branches must come first; a null
        // value reaches else and is stored as "null".
        properties.forEach { (key, value) ->
            when (value) {
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        analytics.logEvent(name, bundle)
    }

    fun updateUserId() {
        // With no cred, the analytics user id is left unchanged.
        App.cred?.let {
            // Drop everything from the last '-' on before passing the id to analytics
            val userId = if (it.contains('-')) it.substring(0, it.lastIndexOf('-')) else it
            analytics.setUserId(userId)
        }
    }
}
