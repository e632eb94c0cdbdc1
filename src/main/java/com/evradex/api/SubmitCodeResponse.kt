/*
 * Reads a success flag and message from JSON, treating a missing key as false or empty.
 */
package com.evradex.api

import java.io.Serializable

import org.json.JSONObject

public class SubmitCodeResponse(json: JSONObject) : Serializable {
    public val success: Boolean = if (json.has("success")) json.getBoolean("success") else false
    public val message: String = if (json.has("message")) json.getString("message") else ""
}
