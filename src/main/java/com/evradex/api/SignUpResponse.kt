/*
 * Holds the "cred" string read from JSON, or empty if absent.
 */
package com.evradex.api

import java.io.Serializable

import org.json.JSONObject

public class SignUpResponse(json: JSONObject) : Serializable {
    public val cred: String = if (json.has("cred")) json.getString("cred") else ""
}
