/*
 * Reads a label, a value and a membership flag from JSON, defaulting to empty strings and false.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class Verbosity(json: JSONObject) : Serializable {
    val label = json.optString("label", "")
    val value = json.optString("value", "")
    val triggersMembership =
        if (json.has("triggersMembership")) json.optBoolean("triggersMembership") else false
}
