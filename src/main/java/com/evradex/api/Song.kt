/*
 * Parses a song's JSON object into fields and writes them back out as a JSON string through
 * toJson. The five plain text fields default to an empty string when their key is missing and are
 * always written. The link and store URL fields stay null when missing and are left out of the
 * output. Serializable lets instances be passed where Java serialization is used.
 */
package com.evradex.api

import java.io.Serializable

import org.json.JSONObject

public class Song(json: JSONObject) : Serializable {
    public val id: String = if (json.has("id")) json.getString("id") else ""
    public val file: String = if (json.has("file")) json.getString("file") else ""
    public val title: String = if (json.has("title")) json.getString("title") else ""
    public val artist: String = if (json.has("artist")) json.getString("artist") else ""
    public val artwork: String = if (json.has("artwork")) json.getString("artwork") else ""
    /**
     * These two links are private, so they are read only through toJson, which writes them back
     * when present.
     */
    private val titleLink: String? = if (json.has("titleLink")) json.getString("titleLink") else null
    private val artistLink: String? = if (json.has("artistLink")) json.getString("artistLink") else null
    public val itunesUrl: String? = if (json.has("itunesUrl")) json.getString("itunesUrl") else null
    public val spotifyUrl: String? = if (json.has("spotifyUrl")) json.getString("spotifyUrl") else null
    public val amazonUrl: String? = if (json.has("amazonUrl")) json.getString("amazonUrl") else null
    public val playStoreUrl: String? = if (json.has("playStoreUrl")) json.getString("playStoreUrl") else null
    public val previewUrl: String? = if (json.has("previewUrl")) json.getString("previewUrl") else null
    
    /**
     * Builds the JSON text by hand: each key and value is followed by a comma, and
     * JSONObject.quote wraps each string in double quotes and escapes special characters.
     */
    public fun toJson(): String {
        var temp = StringBuilder()
        temp.append("{")
        temp.append("\"id\":")
        temp.append(JSONObject.quote(this.id))
        temp.append(",")
        temp.append("\"file\":")
        temp.append(JSONObject.quote(this.file))
        temp.append(",")
        temp.append("\"title\":")
        temp.append(JSONObject.quote(this.title))
        temp.append(",")
        temp.append("\"artist\":")
        temp.append(JSONObject.quote(this.artist))
        temp.append(",")
        temp.append("\"artwork\":")
        temp.append(JSONObject.quote(this.artwork))
        temp.append(",")
        // A null optional field adds nothing, so a song missing every URL yields only the five
        // required keys.
        if (this.titleLink != null) {
            temp.append("\"titleLink\":")
            temp.append(JSONObject.quote(this.titleLink))
            temp.append(",")
        }
        if (this.artistLink != null) {
            temp.append("\"artistLink\":")
            temp.append(JSONObject.quote(this.artistLink))
            temp.append(",")
        }
        if (this.itunesUrl != null) {
            temp.append("\"itunesUrl\":")
            temp.append(JSONObject.quote(this.itunesUrl))
            temp.append(",")
        }
        if (this.spotifyUrl != null) {
            temp.append("\"spotifyUrl\":")
            temp.append(JSONObject.quote(this.spotifyUrl))
            temp.append(",")
        }
        if (this.amazonUrl != null) {
            temp.append("\"amazonUrl\":")
            temp.append(JSONObject.quote(this.amazonUrl))
            temp.append(",")
        }
        if (this.playStoreUrl != null) {
            temp.append("\"playStoreUrl\":")
            temp.append(JSONObject.quote(this.playStoreUrl))
            temp.append(",")
        }
        if (this.previewUrl != null) {
            temp.append("\"previewUrl\":")
            temp.append(JSONObject.quote(this.previewUrl))
            temp.append(",")
        }
        var tempString: String = temp.toString()
        // Remove the trailing comma
        tempString = tempString.dropLast(1)
        // With id "7" the text starts {"id":"7",... and the closing brace goes on once the last
        // comma is gone; the five required keys keep the text from ever being empty.
        return if (tempString.isEmpty()) "{}" else tempString + "}"
    }
}
