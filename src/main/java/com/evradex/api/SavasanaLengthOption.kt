/*
 * Reads a savasana length choice from JSON, using empty strings for a missing label or value, and
 * writes it back as compact JSON.
 */
package com.evradex.api

import java.io.Serializable

import org.json.JSONObject
import org.json.JSONObject.quote

class SavasanaLengthOption(json: JSONObject) : Serializable {
    val label: String = if (json.has("label")) json.getString("label") else ""
    val value: String = if (json.has("value")) json.getString("value") else ""
    val helpText = if (json.has("helpText")) json.getString("helpText") else null

    fun toJson(): String {
        val json = StringBuilder("{")
        json.append("\"label\":")
        json.append(quote(label))
        json.append(',')
        json.append("\"value\":")
        json.append(quote(value))
        json.append(',')
        // helpText is the only optional key, so it alone may be left out of the output.
        if (helpText != null) {
            json.append("\"helpText\":")
            json.append(quote(helpText))
            json.append(',')
        }

        // drop the trailing comma before closing the object
        return json.toString().dropLast(1).let {
            if (it.isEmpty()) {
                "{}"
            } else {
                "$it}"
            }
        }
    }
}
