/*
 * Parses a playlist from JSON: songs from the songs array, start times from startTimes, and a skip
 * threshold defaulting to 0.0. Missing arrays leave empty lists.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class Playlist(json: JSONObject) : Serializable {
    val songs = mutableListOf<Song>()
    /**
     * Assigned once in init. Because the property is volatile, readers on other threads see any
     * later reassignment.
     */
    @Volatile var startTimes: List<Double>
    val minSequenceTimeToSkip = if (json.has("minSequenceTimeToSkip")) json.optDouble("minSequenceTimeToSkip") else 0.0

    init {
        val songsJson = json.optJSONArray("songs")
        if (songsJson != null) {
            for (index in 0 until songsJson.length()) {
                // Each element must be a JSON object, or the cast throws.
                songs += Song(songsJson.get(index) as JSONObject)
            }
        }
        val parsedStartTimes = mutableListOf<Double>()
        val startTimesJson = json.optJSONArray("startTimes")
        if (startTimesJson != null) {
            for (index in 0 until startTimesJson.length()) {
                // Any Number is accepted, so 5 becomes 5.0.
                parsedStartTimes += (startTimesJson.get(index) as Number).toDouble()
            }
        }
        startTimes = parsedStartTimes
    }
}
