/*
 * Reads a sequence option from JSON: a label, a value, a list of paces, a default pace index and a
 * membership flag.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class SequenceType(json: JSONObject) : Serializable {
    val label = json.optString("label", "")
    val value = json.optString("value", "")

    val paces = mutableListOf<Pace>().apply {
        // A missing paces array leaves the list empty, and a non-object element makes the cast
        // throw.
        json.optJSONArray("paces")?.let {
            (0 until it.length()).forEach { i ->
                add(Pace(it.get(i) as JSONObject))
            }
        }
    }

    val defaultPaceIndex = if (json.has("defaultPaceIndex")) json.optInt("defaultPaceIndex") else 0
    val triggersMembership =
        if (json.has("triggersMembership")) json.optBoolean("triggersMembership") else false
}
