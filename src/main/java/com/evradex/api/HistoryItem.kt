/*
 * Parses a history entry from JSON, building nested Song and StringPair objects for its songs,
 * main text and detail texts, and serializes it again with toJson. Missing scalar keys default to
 * an empty string or false, and missing arrays to empty lists. toJson calls each nested object's
 * own toJson and inserts those strings unquoted, so they must themselves produce valid JSON.
 */
package com.evradex.api

import java.io.Serializable
import org.json.JSONObject

class HistoryItem(json: JSONObject) : Serializable {
    val sequenceId: String = if (json.has("sequenceId")) json.getString("sequenceId") else ""
    val displayStart: Boolean = if (json.has("displayStart")) json.getBoolean("displayStart") else false
    val displaySave: Boolean = if (json.has("displaySave")) json.getBoolean("displaySave") else false
    val songs: List<Song> = mutableListOf<Song>().also {
        val jsonArray = json.optJSONArray("songs")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                // Elements are cast to JSONObject, so an array holding anything else, such as a
                // bare string, throws ClassCastException.
                it.add(Song(jsonArray.get(i) as JSONObject))
            }
        }
    }
    /**
     * A missing or non-object mainText yields a StringPair built from an empty object, so mainText
     * is never null.
     */
    val mainText: StringPair = StringPair((json.optJSONObject("mainText")) ?: JSONObject())
    val detailTexts: List<StringPair> = mutableListOf<StringPair>().also {
        val jsonArray = json.optJSONArray("detailTexts")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                it.add(StringPair(jsonArray.get(i) as JSONObject))
            }
        }
    }

    fun toJson(): String {
        val builder = StringBuilder("{")
        builder.append("\"sequenceId\":")
        builder.append(JSONObject.quote(sequenceId))
        builder.append(',')
        builder.append("\"displayStart\":")
        builder.append(displayStart.toString())
        builder.append(',')
        builder.append("\"displaySave\":")
        builder.append(displaySave.toString())
        builder.append(',')
        builder.append("\"songs\":[")
        builder.append(songs.joinToString(",") { it.toJson() })
        builder.append("],")
        builder.append("\"mainText\":")
        builder.append(mainText.toJson())
        builder.append(',')
        builder.append("\"detailTexts\":[")
        builder.append(detailTexts.joinToString(",") { it.toJson() })
        builder.append("],")
        // drop the trailing comma, then close the object
        val body = builder.toString().dropLast(1)
        return if (body.isEmpty()) "{}" else body + "}"
    }
}
