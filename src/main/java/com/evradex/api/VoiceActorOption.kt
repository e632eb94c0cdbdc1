/*
 * Reads a voice actor option from JSON, with label defaulting to an empty string, pro to false and
 * the other fields to null. It serializes the option back to a JSON string, leaving out null
 * fields.
 */
package com.evradex.api

import java.io.Serializable
import org.json.JSONObject

class VoiceActorOption(json: JSONObject) : Serializable {
    val label = if (json.has("label")) json.getString("label") else ""
    val value = if (json.has("value")) json.getString("value") else null
    val helpText = if (json.has("helpText")) json.getString("helpText") else null
    val pro = if (json.has("pro")) json.getBoolean("pro") else false
    val sampleFile = if (json.has("sampleFile")) json.getString("sampleFile") else null

    fun toJson(): String {
        var s = "{"
        s += "\"label\":${JSONObject.quote(label)},"
        // A null field is left out rather than written as null, so after a round trip the key
        // stays absent.
        value?.let { s += "\"value\":${JSONObject.quote(it)}," }
        helpText?.let { s += "\"helpText\":${JSONObject.quote(it)}," }
        s += "\"pro\":${pro},"
        sampleFile?.let { s += "\"sampleFile\":${JSONObject.quote(it)}," }
        // Delete trailing comma
        s = s.dropLast(1)
        s = if (s.isEmpty()) "{}" else "$s}"
        return s
    }
}
