/*
 * Parses a language option from JSON and serializes it back with toJson.
 */
package com.evradex.api

import java.io.Serializable
import org.json.JSONObject

class LanguageOption(json: JSONObject) : Serializable {
    val label: String = if (json.has("label")) json.getString("label") else ""
    /**
     * optString gives an empty string for a missing key, which falls back to ENGLISH. A nonempty
     * value that matches no Language constant name makes valueOf throw IllegalArgumentException.
     */
    val value: Language = json.optString("value")?.takeIf { it.isNotEmpty() }?.let { Language.valueOf(it) } ?: Language.ENGLISH

    fun toJson(): String {
        val builder = StringBuilder("{")
        builder.append("\"label\":")
        builder.append(JSONObject.quote(label))
        builder.append(',')
        builder.append("\"value\":")
        builder.append(JSONObject.quote(value.toString()))
        builder.append(',')
        // drop the trailing comma, then close the object
        val body = builder.toString().dropLast(1)
        return if (body.isEmpty()) "{}" else body + "}"
    }
}
