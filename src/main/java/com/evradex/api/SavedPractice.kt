/*
 * Reads one saved practice from a JSONObject and writes it back to a JSON string by hand. A
 * missing key falls back to an empty string, false or null, and a missing array falls back to an
 * empty list. toJson writes each field followed by a comma and trims the last comma before
 * closing. Null optional strings are left out of the output.
 */
package com.evradex.api

import java.io.Serializable
import org.json.JSONObject

class SavedPractice(json: JSONObject) : Serializable {
    val sequenceId: String = if (json.has("sequenceId")) json.getString("sequenceId") else ""
    /**
     * Each element is cast to String, so a non-string element throws ClassCastException instead of
     * being skipped.
     */
    var playlistIds: List<String> = mutableListOf<String>().also { list ->
        json.optJSONArray("playlistIds")?.also { array ->
            0.until(array.length()).forEach { list.add(array[it] as String) }
        }
    }
    var name: String = if (json.has("name")) json.getString("name") else ""
    val detailTexts: List<StringPair> = mutableListOf<StringPair>().also { list ->
        json.optJSONArray("detailTexts")?.also { array ->
            0.until(array.length()).forEach { list.add(StringPair(array[it] as JSONObject)) }
        }
    }
    var savedForOffline: Boolean = if (json.has("savedForOffline")) json.getBoolean("savedForOffline") else false
    val hideWhenOnline: Boolean = if (json.has("hideWhenOnline")) json.getBoolean("hideWhenOnline") else false
    val visualType: String? = if (json.has("visualType")) json.getString("visualType") else null
    val playlistType: String? = if (json.has("playlistType")) json.getString("playlistType") else null

    fun toJson(): String {
        // The builder always starts with '{', so after dropLast(1) removes the trailing comma it
        // is never empty, and '}' is appended.
        val json = buildString {
            append('{')
            append("\"sequenceId\":")
            append(JSONObject.quote(sequenceId))
            append(',')
            append("\"playlistIds\":")
            append('[')
            // JSONObject.quote escapes each id and wraps it in quotes, and an empty list gives [].
            append(playlistIds.joinToString(prefix = "", separator = ",", postfix = "") { JSONObject.quote(it) })
            append("],")
            append("\"name\":")
            append(JSONObject.quote(name))
            append(',')
            append("\"detailTexts\":")
            append('[')
            append(detailTexts.joinToString(prefix = "", separator = ",", postfix = "") { it.toJson() })
            append("],")
            append("\"savedForOffline\":")
            append(savedForOffline.toString())
            append(',')
            append("\"hideWhenOnline\":")
            append(hideWhenOnline.toString())
            append(',')
            // Writing nothing for a null field means that parsing the output again sets the field
            // back to null.
            if (visualType != null) {
                append("\"visualType\":")
                append(JSONObject.quote(visualType))
                append(',')
            }
            if (playlistType != null) {
                append("\"playlistType\":")
                append(JSONObject.quote(playlistType))
                append(',')
            }
        }.dropLast(1)
        return if (json.isEmpty()) "{}" else json + '}'
    }
}
