/*
 * Parses one focus area from JSON, building its Pace list during construction and defaulting
 * missing keys to empty strings, index 0 and false.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class FocusArea(json: JSONObject) : Serializable {
    val label: String = json.optString("label", "")
    val value: String = json.optString("value", "")
    /**
     * A missing "paces" array gives an empty list, and a non-object element throws
     * ClassCastException.
     */
    val paces: List<Pace> = mutableListOf<Pace>().apply {
        json.optJSONArray("paces")?.let { array ->
            for (i in 0 until array.length()) {
                val json = array.get(i) as JSONObject
                add(Pace(json))
            }
        }
    }
    val defaultPaceIndex: Int = if (json.has("defaultPaceIndex")) json.optInt("defaultPaceIndex") else 0
    val triggersMembership: Boolean = if (json.has("triggersMembership")) json.optBoolean("triggersMembership") else false
}
