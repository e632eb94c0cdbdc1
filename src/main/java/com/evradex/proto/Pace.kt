/*
 * Parses a pace option from JSON: label and value strings, two flags, and a lengths list that init
 * fills from the optional lengths array.
 */
package com.evradex.proto

import java.io.Serializable

import org.json.JSONObject

class Pace(json: JSONObject) : Serializable {
    val label = json.optString("label", "")
    val value = json.optString("value", "")

    val lengths = mutableListOf<Int>()

    val defaultLengthIndex = json.has("defaultLengthIndex").ifElse({ json.optInt("defaultLengthIndex") }, { 0 })
    val triggersMembership = json.has("triggersMembership").ifElse({ json.optBoolean("triggersMembership") }, { false })

    init {
        val lengthsJson = json.optJSONArray("lengths")
        if (lengthsJson != null) {
            for (index in 0 until lengthsJson.length()) {
                // Each element must already be an Int; any other value type makes this cast throw
                // and construction fail.
                lengths.add(lengthsJson[index] as Int)
            }
        }
    }
}
