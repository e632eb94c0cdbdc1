/*
 * Routes named analytics events to the console and to Firebase, and also to the backend for names
 * the manifest lists. The log helpers only add a prefix and then call sendEvent.
 */
package com.evradex.client.singleton

import com.evradex.client.api.RecordEventRequest
import com.evradex.client.hasManifest
import com.evradex.client.manifest

object Logger {
    val instance get() = this

    fun logScreenStart(name: String) {
        logEvent("screen_start.$name")
    }

    fun logClick(name: String, properties: Map<String, String?>) {
        sendEvent("click.$name", properties)
    }

    fun logError(name: String, properties: Map<String, String?>) = sendEvent("error.$name", properties)

    fun logEvent(name: String) = sendEvent(name, mapOf())

    fun sendEvent(name: String, properties: Map<String, String?>) {
        println("Event: $name $properties")
        // Dots become underscores for Firebase, so click.start is sent as click_start, while the
        // backend still gets the dotted name.
        Firebase.logEvent(name.replace(".", "_"), properties)
        // Matching is by substring, so a manifest entry "click" records every click event.
        if (hasManifest() && manifest.eventsToRecord.any { name.contains(it) }) {
            Network.sendRequest(RecordEventRequest(name, properties))
        }
    }

    fun resetAnalytics() {
        Firebase.updateUserId()
    }
}
