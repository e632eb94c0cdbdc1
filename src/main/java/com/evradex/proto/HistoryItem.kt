/*
 * Parses one past practice entry, including flags for which actions to display and its songs; name
 * is the only field that can change after construction.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class HistoryItem(json: JSONObject) : Serializable {
    val practiceId: String = json.optString("practiceId", "")
    /**
     * Volatile so that a new name written on one thread is seen by reads on another.
     */
    @Volatile var name: String = json.optString("name", "")
    val dateString: String = json.optString("dateString", "")
    val length: Int = if (json.has("length")) json.optInt("length") else 0
    val displayResume: Boolean = if (json.has("displayResume")) json.optBoolean("displayResume") else false
    val displayReplay: Boolean = if (json.has("displayReplay")) json.optBoolean("displayReplay") else false
    val displayDelete: Boolean = if (json.has("displayDelete")) json.optBoolean("displayDelete") else false
    val replayTriggersMembership: Boolean = if (json.has("replayTriggersMembership")) json.optBoolean("replayTriggersMembership") else false
    /**
     * If "propCompleted" is present but not numeric, optDouble returns NaN rather than 0.0.
     */
    val propCompleted: Double = if (json.has("propCompleted")) json.optDouble("propCompleted") else 0.0
    /**
     * Songs are built in array order, and a non-object element throws ClassCastException.
     */
    val songs: List<Song> = mutableListOf<Song>().apply {
        json.optJSONArray("songs")?.let { array ->
            for (i in 0 until array.length()) {
                val json = array.get(i) as JSONObject
                add(Song(json))
            }
        }
    }
}
