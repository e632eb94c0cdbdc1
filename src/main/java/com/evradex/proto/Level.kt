/*
 * Parses one level from JSON, building its FocusArea children during construction, and each of
 * those builds its own Pace list.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class Level(json: JSONObject) : Serializable {
    val label: String = json.optString("label", "")
    val value: String = json.optString("value", "")
    /**
     * An absent "focusAreas" array gives an empty list, and non-object elements throw
     * ClassCastException.
     */
    val focusAreas: List<FocusArea> = mutableListOf<FocusArea>().apply {
        json.optJSONArray("focusAreas")?.let { array ->
            for (i in 0 until array.length()) {
                val json = array.get(i) as JSONObject
                add(FocusArea(json))
            }
        }
    }
    val defaultFocusAreaIndex: Int = if (json.has("defaultFocusAreaIndex")) json.optInt("defaultFocusAreaIndex") else 0
    val triggersMembership: Boolean = if (json.has("triggersMembership")) json.optBoolean("triggersMembership") else false
}
