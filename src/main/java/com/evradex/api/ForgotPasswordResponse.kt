/*
 * Reads the message field from a JSON reply, defaulting to empty.
 */
package com.evradex.api

import java.io.Serializable
import org.json.JSONObject

class ForgotPasswordResponse(json: JSONObject) : Serializable {
    val message: String = if (json.has("message")) json.getString("message") else ""
}
