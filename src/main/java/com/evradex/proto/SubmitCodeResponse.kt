/*
 * Reads a success flag and a message from JSON, defaulting to false and an empty string.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class SubmitCodeResponse(json: JSONObject) : Serializable {
    val success = if (json.has("success")) json.optBoolean("success") else false
    val message = json.optString("message", "")
}
