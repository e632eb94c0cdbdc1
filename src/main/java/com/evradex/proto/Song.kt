/*
 * Holds one song's id, file, display text and artwork read from JSON, plus optional links and
 * store URLs.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class Song(json: JSONObject) : Serializable {
    val id = json.optString("id", "")
    val file = json.optString("file", "")
    val title = json.optString("title", "")
    val artist = json.optString("artist", "")
    val artwork = json.optString("artwork", "")
    /**
     * These fields pass null as the fallback, so they are null when the key is absent.
     */
    val titleLink = json.optString("titleLink", null)
    val artistLink = json.optString("artistLink", null)
    val itunesUrl = json.optString("itunesUrl", null)
    val spotifyUrl = json.optString("spotifyUrl", null)
    val amazonUrl = json.optString("amazonUrl", null)
    val playStoreUrl = json.optString("playStoreUrl", null)
    val previewUrl = json.optString("previewUrl", null)
}
