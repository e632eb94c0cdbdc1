/*
 * Holds label text and an optional font size that stays null when the key is absent.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class Label(json: JSONObject) : Serializable {
    val text: String = json.optString("text", "")
    val fontSize: Double? = if (json.has("fontSize")) json.optDouble("fontSize") else null
}
