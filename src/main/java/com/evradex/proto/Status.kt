/*
 * Reads a success flag from JSON, and a missing key counts as false.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class Status(json: JSONObject) : Serializable {
    val success = if (json.has("success")) json.optBoolean("success") else false
}
