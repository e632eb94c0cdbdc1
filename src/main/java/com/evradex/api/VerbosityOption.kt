/*
 * Parses a verbosity choice from JSON and serializes it again with toJson. The label, value and
 * pro flag are always present, defaulting to empty or false. The helpText and sampleFile fields
 * stay null when absent and are then omitted from the output.
 */
package com.evradex.api

import java.io.Serializable

import org.json.JSONObject

public class VerbosityOption(json: JSONObject) : Serializable {
    public val label: String = if (json.has("label")) json.getString("label") else ""
    public val value: String = if (json.has("value")) json.getString("value") else ""
    public val helpText: String? = if (json.has("helpText")) json.getString("helpText") else null
    public val pro: Boolean = if (json.has("pro")) json.getBoolean("pro") else false
    public val sampleFile: String? = if (json.has("sampleFile")) json.getString("sampleFile") else null
    
    public fun toJson(): String {
        var temp = StringBuilder()
        temp.append("{")
        temp.append("\"label\":")
        temp.append(JSONObject.quote(this.label))
        temp.append(",")
        temp.append("\"value\":")
        temp.append(JSONObject.quote(this.value))
        temp.append(",")
        if (this.helpText != null) {
            temp.append("\"helpText\":")
            temp.append(JSONObject.quote(this.helpText))
            temp.append(",")
        }
        temp.append("\"pro\":")
        // Boolean.toString gives true or false unquoted, so pro is written as a JSON boolean, not
        // a string.
        temp.append(this.pro.toString())
        temp.append(",")
        if (this.sampleFile != null) {
            temp.append("\"sampleFile\":")
            temp.append(JSONObject.quote(this.sampleFile))
            temp.append(",")
        }
        // Whichever field came last, its comma is the final character, so one dropLast always
        // removes it.
        var tempString: String = temp.toString()
        // Remove the trailing comma
        tempString = tempString.dropLast(1)
        return if (tempString.isEmpty()) "{}" else tempString + "}"
    }
}
