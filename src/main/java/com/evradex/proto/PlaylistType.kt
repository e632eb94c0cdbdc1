package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

/**
 * Reads a playlist type's label, value and membership flag from JSON. The label falls back to
 * empty and the value to null.
 */
class PlaylistType(json: JSONObject) : Serializable {
    val label = json.optString("label", "")
    val value = json.optString("value", null)
    val triggersMembership = json.has("triggersMembership").ifElse({ json.optBoolean("triggersMembership") }, { false })
}
