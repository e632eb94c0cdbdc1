/*
 * Parses a focus-area option from a JSON object and writes it back with toJson. Absent keys become
 * empty strings, empty lists, null help text or false. toJson builds the text by hand, appending
 * each field followed by a comma, then trims the last comma and closes the brace.
 */
package com.evradex.api

import java.io.Serializable
import org.json.JSONObject

class FocusAreaOption(json: JSONObject) : Serializable {
    val label: String = if (json.has("label")) json.getString("label") else ""
    val value: String = if (json.has("value")) json.getString("value") else ""
    /**
     * helpText stays null when the key is absent, and toJson then leaves the key out entirely
     * rather than writing null.
     */
    val helpText: String? = if (json.has("helpText")) json.getString("helpText") else null
    val allLengthMasks: List<Int> = mutableListOf<Int>().also {
        val jsonArray = json.optJSONArray("allLengthMasks")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                // Each element is cast straight to Int, so a non-integer element such as 2.5
                // throws ClassCastException and aborts construction.
                it.add(jsonArray.get(i) as Int)
            }
        }
    }
    val proLengthMasks: List<Int> = mutableListOf<Int>().also {
        val jsonArray = json.optJSONArray("proLengthMasks")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                it.add(jsonArray.get(i) as Int)
            }
        }
    }
    val pro: Boolean = if (json.has("pro")) json.getBoolean("pro") else false

    fun toJson(): String {
        val builder = StringBuilder("{")
        builder.append("\"label\":")
        builder.append(JSONObject.quote(label))
        builder.append(',')
        builder.append("\"value\":")
        builder.append(JSONObject.quote(value))
        builder.append(',')
        val helpText = this.helpText
        if (helpText != null) {
            builder.append("\"helpText\":")
            builder.append(JSONObject.quote(helpText))
            builder.append(',')
        }
        builder.append("\"allLengthMasks\":[")
        // Masks are written as bare numbers, so a list of 1 and 4 becomes [1,4].
        builder.append(allLengthMasks.joinToString(",") { it.toString() })
        builder.append("],")
        builder.append("\"proLengthMasks\":[")
        builder.append(proLengthMasks.joinToString(",") { it.toString() })
        builder.append("],")
        builder.append("\"pro\":")
        builder.append(pro.toString())
        builder.append(',')
        // drop the trailing comma, then close the object
        val body = builder.toString().dropLast(1)
        return if (body.isEmpty()) "{}" else body + "}"
    }
}
