/*
 * Reads one playlist-type choice from a JSON object, filling absent keys with defaults, and writes
 * it back as compact JSON text. toJson always emits label and pro, adds the other three keys only
 * when non-null, and puts a comma after each pair, trimming the last one at the end.
 */
package com.evradex.api

import java.io.Serializable

import org.json.JSONObject
import org.json.JSONObject.quote

class PlaylistTypeOption(json: JSONObject) : Serializable {
    val label: String = if (json.has("label")) json.getString("label") else ""
    val value = if (json.has("value")) json.getString("value") else null
    val helpText = if (json.has("helpText")) json.getString("helpText") else null
    val pro = if (json.has("pro")) json.getBoolean("pro") else false
    val sampleFile = if (json.has("sampleFile")) json.getString("sampleFile") else null

    fun toJson(): String {
        val json = StringBuilder("{")
        json.append("\"label\":")
        json.append(quote(label))
        json.append(',')
        if (value != null) {
            json.append("\"value\":")
            json.append(quote(value))
            json.append(',')
        }
        if (helpText != null) {
            json.append("\"helpText\":")
            json.append(quote(helpText))
            json.append(',')
        }
        json.append("\"pro\":")
        json.append(pro.toString())
        json.append(',')
        if (sampleFile != null) {
            json.append("\"sampleFile\":")
            json.append(quote(sampleFile))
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
