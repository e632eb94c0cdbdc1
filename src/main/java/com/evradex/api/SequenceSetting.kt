/*
 * Parses a setting's type and label from a JSONObject and writes them back as a two-key JSON
 * string.
 */
package com.evradex.api

import java.io.Serializable
import org.json.JSONObject

class SequenceSetting(json: JSONObject) : Serializable {
    /**
     * A missing type defaults to CATEGORY, while a name that matches no constant makes valueOf
     * throw IllegalArgumentException.
     */
    val type = json.optString("type", null).let { if (it == null) SequenceSettingType.CATEGORY else SequenceSettingType.valueOf(it) }
    val label = if (json.has("label")) json.getString("label") else ""

    fun toJson() = buildString {
        append("{")
        append("\"type\":").append(JSONObject.quote(type.toString())).append(',')
        append("\"label\":").append(JSONObject.quote(label)).append(',')
    }.dropLast(1).let {
        // the trailing comma is dropped before the object is closed
        if (it.isEmpty()) "{}" else "$it}"
    }
}
