/*
 * Parses a playlist from JSON into an id, a type and two growable lists, songs and startTimes, and
 * toJson writes it back out. Property initializers run in order before the init block, so both
 * lists already exist when init fills them from the JSON arrays. A missing array leaves its list
 * empty.
 */
package com.evradex.api

import com.evradex.Duration
import com.evradex.toDuration
import com.evradex.toJson

import org.json.JSONObject

class Playlist(json: JSONObject) : java.io.Serializable {
	val playlistId = if (json.has("playlistId")) json.getString("playlistId") else ""
	var songs = mutableListOf<Song>()
	var startTimes = mutableListOf<Duration>()
	val playlistType = if (json.has("playlistType")) json.getString("playlistType") else ""

	fun toJson() = buildString {
		append("{")
		append("\"playlistId\":").append(JSONObject.quote(playlistId)).append(',')
		append("\"songs\":").append(songs.joinToString(",", "[", "]") { it.toJson() }).append(',')
		append("\"startTimes\":").append(startTimes.joinToString(",", "[", "]") { it.value.toJson().toString() }).append(',')
		append("\"playlistType\":").append(JSONObject.quote(playlistType)).append(',')
	// Drop the trailing comma before closing the object
	}.dropLast(1).let { if (it.isEmpty()) "{}" else it + "}" }

	init {
		val songsJson = json.optJSONArray("songs")
		if (songsJson != null) {
			for (i in 0 until songsJson.length()) {
				// Each element of songs must be a JSON object, or this cast throws
				// ClassCastException.
				songs.add(Song(songsJson[i] as JSONObject))
			}
		}

		val startTimesJson = json.optJSONArray("startTimes")
		if (startTimesJson != null) {
			for (i in 0 until startTimesJson.length()) {
				// Start times arrive as plain numbers. For example, 12 becomes 12.0 before
				// toDuration converts it.
				startTimes.add((startTimesJson[i] as Number).toDouble().toDuration())
			}
		}
	}
}
