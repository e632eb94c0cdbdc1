/*
 * Parses a visual type choice from JSON and writes it back with toJson. Only label and pro are
 * always written; value and helpText are null when their keys are missing and are then skipped.
 */
package com.evradex.api

import java.io.Serializable

import org.json.JSONObject

public class VisualTypeOption(json: JSONObject) : Serializable {
    public val label: String = if (json.has("label")) json.getString("label") else ""
    public val value: String? = if (json.has("value")) json.getString("value") else null
    public val helpText: String? = if (json.has("helpText")) json.getString("helpText") else null
    public val pro: Boolean = if (json.has("pro")) json.getBoolean("pro") else false
    
    public fun toJson(): String {
        var temp = StringBuilder()
        temp.append("{")
        temp.append("\"label\":")
        temp.append(JSONObject.quote(this.label))
        temp.append(",")
        // Unlike label, value may be null here, so an option with no value key serializes without
        // it.
        if (this.value != null) {
            temp.append("\"value\":")
            temp.append(JSONObject.quote(this.value))
            temp.append(",")
        }
        if (this.helpText != null) {
            temp.append("\"helpText\":")
            temp.append(JSONObject.quote(this.helpText))
            temp.append(",")
        }
        temp.append("\"pro\":")
        temp.append(this.pro.toString())
        temp.append(",")
        // The pro entry is always appended last, so its comma is the one trimmed.
        var tempString: String = temp.toString()
        // Remove the trailing comma
        tempString = tempString.dropLast(1)
        return if (tempString.isEmpty()) "{}" else tempString + "}"
    }
}
