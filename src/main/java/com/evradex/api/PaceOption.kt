/*
 * Parses one pace choice from JSON and can write it back as a JSON string with the same keys.
 */
package com.evradex.api

import org.json.JSONObject

class PaceOption(json: JSONObject) : java.io.Serializable {
	val label = if (json.has("label")) json.getString("label") else ""
	val value = if (json.has("value")) json.getString("value") else ""
	val helpText = if (json.has("helpText")) json.getString("helpText") else null
	/**
	 * pro is false unless the key is present and its value is true.
	 */
	val pro = json.has("pro") && json.getBoolean("pro")

	fun toJson(): String = buildString {
		append("{")
		append("\"label\":").append(JSONObject.quote(label)).append(',')
		append("\"value\":").append(JSONObject.quote(value)).append(',')
		// helpText is written only when it is not null, so the output also has no helpText key
		// when it was absent.
		if (helpText != null)
			append("\"helpText\":").append(JSONObject.quote(helpText)).append(',')
		append("\"pro\":").append(pro).append(',')
	// Drop the trailing comma before closing the object
	}.dropLast(1).let { if (it.isEmpty()) "{}" else it + "}" }
}
