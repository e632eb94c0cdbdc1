/*
 * Reads a registration reply: a nullable credential string and an incorrect-password flag that is
 * false when its key is absent.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class RegisterResponse(json: JSONObject) : Serializable {
    val cred: String? = json.optString("cred", null)
    val incorrectPassword: Boolean = if (json.has("incorrectPassword")) {
        json.optBoolean("incorrectPassword")
    } else false
}
