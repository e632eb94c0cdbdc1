/*
 * Holds two strings, left and right, read from JSON with empty defaults, and toJson writes both
 * back; for left "a" and right "b" it gives {"left":"a","right":"b"} once the final comma is
 * trimmed.
 */
package com.evradex.api

import java.io.Serializable

import org.json.JSONObject

public class StringPair(json: JSONObject) : Serializable {
    public val left: String = if (json.has("left")) json.getString("left") else ""
    public val right: String = if (json.has("right")) json.getString("right") else ""
    
    public fun toJson(): String {
        var temp = StringBuilder()
        temp.append("{")
        temp.append("\"left\":")
        temp.append(JSONObject.quote(this.left))
        temp.append(",")
        temp.append("\"right\":")
        temp.append(JSONObject.quote(this.right))
        temp.append(",")
        var tempString: String = temp.toString()
        // Remove the trailing comma
        tempString = tempString.dropLast(1)
        return if (tempString.isEmpty()) "{}" else tempString + "}"
    }
}
