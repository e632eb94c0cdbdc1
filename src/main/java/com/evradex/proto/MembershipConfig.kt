/*
 * Reads a membership offer's settings from JSON once, at construction. The JSONObject is only a
 * constructor parameter, so just these values go through Java serialization.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class MembershipConfig(json: JSONObject) : Serializable {
    val content = json.optString("content", "")
    /**
     * Null when the key is absent; a present but non-numeric value yields NaN from optDouble.
     */
    val contentFontSize = if (json.has("contentFontSize")) json.optDouble("contentFontSize") else null
    val monthProductId = json.optString("monthProductId", null)
    val yearProductId = json.optString("yearProductId", null)

    val displayInMenu = if (json.has("displayInMenu")) json.optBoolean("displayInMenu") else false
    val displayOnStart = if (json.has("displayOnStart")) json.optBoolean("displayOnStart") else false
    val displayPostPractice = if (json.has("displayPostPractice")) json.optBoolean("displayPostPractice") else false

    val trialButtonText = json.optString("trialButtonText", null)
    val declineButtonText = json.optString("declineButtonText", null)
}
