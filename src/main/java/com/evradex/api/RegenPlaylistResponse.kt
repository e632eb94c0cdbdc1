/*
 * Parses a regen reply into Playlist objects and an optional error message.
 */
package com.evradex.api

import java.io.Serializable

import org.json.JSONObject

class RegenPlaylistResponse(json: JSONObject) : Serializable {
    val playlists: List<Playlist> = mutableListOf<Playlist>().apply {
        // A missing playlists key gives an empty list, and non-object elements make the cast
        // throw.
        json.optJSONArray("playlists")?.let { playlists ->
            for (i in 0 until playlists.length()) {
                add(Playlist(playlists[i] as JSONObject))
            }
        }
    }
    val errorMessage = if (json.has("errorMessage")) json.getString("errorMessage") else null
}
