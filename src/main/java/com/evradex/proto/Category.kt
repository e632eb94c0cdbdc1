/*
 * Builds a serializable option from JSON, parsing its nested levels during construction so the
 * whole Category, Level, FocusArea and Pace tree exists once the constructor returns.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class Category(json: JSONObject) : Serializable {
    val label: String = json.optString("label", "")
    val value: String = json.optString("value", "")
    /**
     * A missing "levels" array gives an empty list, and any element that is not a JSON object
     * throws ClassCastException.
     */
    val levels: List<Level> = mutableListOf<Level>().apply {
        json.optJSONArray("levels")?.let { array ->
            for (i in 0 until array.length()) {
                val json = array.get(i) as JSONObject
                add(Level(json))
            }
        }
    }
    val defaultLevelIndex: Int = if (json.has("defaultLevelIndex")) json.optInt("defaultLevelIndex") else 0
    val triggersMembership: Boolean = if (json.has("triggersMembership")) json.optBoolean("triggersMembership") else false
}
