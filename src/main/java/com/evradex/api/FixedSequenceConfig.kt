/*
 * Reads a fixed sequence config (sequence IDs, a label and a completed flag) from JSON, defaulting
 * any missing key. toJson() writes it back using the same trailing-comma trim as CategoryOption.
 */
package com.evradex.api

import java.io.Serializable
import java.util.ArrayList
import org.json.JSONObject
import org.json.JSONObject.quote

class FixedSequenceConfig(json: JSONObject) : Serializable {
    val sequenceIds: List<String> = ArrayList<String>().apply {
        val array = json.optJSONArray("sequenceIds")
        if (array != null) {
            for (i in 0 until array.length()) {
                // Each element is cast to String, so a non-string element throws
                // ClassCastException.
                add(array.get(i) as String)
            }
        }
    }
    val label = if (json.has("label")) json.getString("label") else ""
    val completed = if (json.has("completed")) json.getBoolean("completed") else false

    fun toJson(): String = buildString {
        append('{')
        append(""""sequenceIds":[""")
        // Each ID is quoted and escaped by JSONObject.quote, giving for example ["a","b"].
        append(sequenceIds.joinToString(",") { quote(it) })
        append("],")
        append(""""label":""")
        append(quote(label))
        append(',')
        append(""""completed":""")
        append(completed.toString())
        append(',')
    }.dropLast(1).let {
        when {
            it.isEmpty() -> "{}"
            else -> "$it}"
        }
    }
}
