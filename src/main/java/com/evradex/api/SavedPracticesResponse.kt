/*
 * Parses the practices array of a response into SavedPractice objects and serialises it back as
 * {"practices":[...]}, using each practice's own toJson.
 */
package com.evradex.api

import java.io.Serializable
import org.json.JSONObject

class SavedPracticesResponse(json: JSONObject) : Serializable {
    var practices: List<SavedPractice> = mutableListOf<SavedPractice>().also { list ->
        json.optJSONArray("practices")?.let { array ->
            0.until(array.length()).forEach { list.add(SavedPractice(array[it] as JSONObject)) }
        }
    }

    fun toJson(): String {
        val json = buildString {
            append('{')
            append("\"practices\":")
            append('[')
            append(practices.joinToString(prefix = "", separator = ",", postfix = "") { it.toJson() })
            // The trailing comma is there only for dropLast(1) to remove, which leaves the closed
            // array before '}' is added.
            append("],")
        }.dropLast(1)
        return if (json.isEmpty()) "{}" else json + '}'
    }
}
