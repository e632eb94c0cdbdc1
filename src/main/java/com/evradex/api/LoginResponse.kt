/*
 * Parses a login reply into an optional cred, an optional message and a response type.
 */
package com.evradex.api

import org.json.JSONObject
import java.io.Serializable

class LoginResponse(json: JSONObject) : Serializable {
    val cred: String? = if (json.has("cred")) json.getString("cred") else null
    val message: String? = if (json.has("message")) json.getString("message") else null

    /**
     * An absent type means SUCCESS; any other text must match a constant name exactly, or valueOf
     * throws.
     */
    val type = json.optString("type", null as String?).let {
        if (it == null) {
            LoginResponseType.SUCCESS
        } else {
            LoginResponseType.valueOf(it)
        }
    }
}
